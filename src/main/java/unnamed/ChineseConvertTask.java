/*
 * One class serves both halves of the conversion: the worker instance builds the converted string,
 * then posts a kind 1 instance carrying it to finish on the UI thread.
 */
package unnamed;

import com.obvonor.tools.TCApp;
import com.obvonor.tools.activity.TCChineseCovnertActivity;
import com.obvonor.txtcutter.R;

import java.util.HashMap;

/**
 * The typed-text conversion of TCChineseCovnertActivity. 3: to simplified, 2: to traditional
 * (worker thread: each Chinese character through the tables); 1: the result goes back into the
 * box (UI thread), the loading ends and the score is taken.
 */
public final class ChineseConvertTask implements Runnable
{
    public final TCChineseCovnertActivity activity;
    public final String text;
    public final int kind;

    public ChineseConvertTask(TCChineseCovnertActivity activity, String text, int kind)
    {
        this.activity = activity;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public void run()
    {
        switch (kind)
        {
            case 1:
            {
                activity.textInput.setText(text);
                activity.hideLoading();
                activity.consumeScore("txt_convert_score", activity.getString(R.string.jfzh));
                return;
            }
            // Every kind except 1 converts; only kind 2 picks the traditional table, so any other
            // kind goes to simplified.
            default:
            {
                ChineseConverter converter = new ChineseConverter((TCApp) activity.app, 2);
                // If the tables cannot be loaded, the loading ends and nothing else happens: no
                // text change and no score taken.
                if (!converter.loadTables())
                {
                    activity.hideLoading();
                    return;
                }
                ConversionTables tables = (ConversionTables) converter.tables;
                HashMap<String, String> table = kind == 2 ? tables.toTraditional : tables.toSimplified;
                StringBuilder value = new StringBuilder();
                // Walks one UTF-16 unit at a time; a character that is not Chinese or has no table
                // entry is copied unchanged, so "A" stays "A".
                for (int i = 0; i < text.length(); i++)
                {
                    String c = text.charAt(i) + "";
                    if (CommonUtils.isChinese(c))
                    {
                        String o = table.get(c);
                        if (o != null)
                        {
                            c = o;
                        }
                    }
                    value.append(c);
                }
                // The result goes back through runOnUi, since Android views may only be changed on
                // the UI thread.
                activity.runOnUi(new ChineseConvertTask(activity, value.toString(), 1));
            }
        }
    }
}
