/*
 * Holds the chapter patterns the split screen offers; loadAll builds a fresh list of them on each
 * call.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A chapter type of the split screen: its name in the list and the regular expression a chapter's
 * title line matches.
 */
public final class ChapterRegex
{
    /**
     * One or more ASCII digits, full-width digits or Chinese numeral characters, so "第十二章" matches
     * the first pattern.
     */
    public static final String NUMBER = "[0-9０-９零〇一二两三四五六七八九十百千万壹贰叁肆伍陆柒捌玖拾佰仟]+";

    public final String title;
    public final String regex;

    public ChapterRegex(String title, String regex)
    {
        this.title = title;
        this.regex = regex;
    }

    /**
     * The built-in chapter types.
     */
    public static ArrayList<ChapterRegex> loadAll()
    {
        ArrayList<ChapterRegex> list = new ArrayList<>();
        list.add(new ChapterRegex("第X章", "^第" + NUMBER + "章"));
        list.add(new ChapterRegex("第X回", "^第" + NUMBER + "回"));
        list.add(new ChapterRegex("第X节", "^第" + NUMBER + "节"));
        list.add(new ChapterRegex("第X卷", "^第" + NUMBER + "卷"));
        // Case-insensitive, optional spaces, Arabic or Roman numerals ending at a word boundary:
        // "CHAPTER XIV" and "Chapter 12" match, "Chapter 12a" does not.
        list.add(new ChapterRegex("Chapter N", "(?i)^chapter\\s*[0-9IVXLCDM]+\\b"));
        return list;
    }
}
