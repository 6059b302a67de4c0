/*
 * Custom View that draws the current PageEntry line by line, with a page counter at the bottom
 * right, and turns pages on tap through the attached TxtDocument. paginate splits text into pages
 * using the same paints and padding as onDraw, so the line width and count it assumes match what
 * is drawn. A turn asks document.moveTo for the new index and, on success, shows element 1 of
 * document.pages.items, so document must be set before any tap or draw.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Draws one page of a TxtDocument. A tap on the right half turns to the next page, on the left
 * half to the previous one.
 */
public class PageView extends View
{
    public TxtDocument document = null;
    public PageEntry currentPage = null;
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint footerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Padding of 16 dp on every side, used both to lay out pages and to draw them.
     */
    public final int padding;

    public PageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        textPaint.setColor(Color.rgb(0x33, 0x33, 0x33));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        footerPaint.setColor(Color.GRAY);
        footerPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
    }

    public void showPage(PageEntry page)
    {
        currentPage = page;
        invalidate();
    }

    public boolean nextPage()
    {
        // A null document makes a turn do nothing and return false.
        return document != null && turnTo(document.index + 1);
    }

    public boolean prevPage()
    {
        return document != null && turnTo(document.index - 1);
    }

    private boolean turnTo(int index)
    {
        // When moveTo returns false, the shown page stays unchanged and no redraw is requested.
        if (!document.moveTo(index))
        {
            return false;
        }
        showPage(((PageEntry[]) document.pages.items)[1]);
        return true;
    }

    public float lineHeight()
    {
        // Line spacing is 1.3 times the font spacing; paginate and onDraw both rely on it.
        return textPaint.getFontSpacing() * 1.3f;
    }

    /**
     * Cuts text into pages that fit this view (the screen's size while the view has none yet).
     * There is always at least one page.
     */
    public ArrayList<PageEntry> paginate(String text)
    {
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int height = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
        float maxWidth = width - 2 * padding;
        // Lines per page are the text area's height, minus one footer line, divided by lineHeight,
        // and at least 1. For example, height 1000, padding 40, footer spacing 30 and lineHeight
        // 60 give (1000 - 80 - 30) / 60 = 14.8, so 14 lines.
        int linesPerPage = Math.max(1, (int) ((height - 2 * padding - footerPaint.getFontSpacing()) / lineHeight()));

        ArrayList<PageEntry> pages = new ArrayList<PageEntry>();
        PageEntry page = new PageEntry();
        // The -1 limit keeps trailing empty strings, so blank lines at the end of the text still
        // take a page line.
        for (String paragraph : text.split("\n", -1))
        {
            // Splitting on "\n" leaves the "\r" of "\r\n" endings, which is removed here.
            if (paragraph.endsWith("\r"))
            {
                paragraph = paragraph.substring(0, paragraph.length() - 1);
            }
            int start = 0;
            do
            {
                // breakText gives how many chars fit in maxWidth. At least 1 is taken, so a char
                // wider than the line still advances and the loop ends. An empty paragraph takes
                // count 0 and runs once, giving one blank line.
                int count = paragraph.length() == 0 ? 0 : Math.max(1, textPaint.breakText(paragraph, start, paragraph.length(), true, maxWidth, null));
                // A page is closed only when a line is about to be added to a full one, so no
                // empty page is created in the loop; the last page is added after it.
                if (page.lines.size() >= linesPerPage)
                {
                    // Each number is the page's position in the list plus one, so numbers run 1,
                    // 2, 3 in order.
                    page.number = pages.size() + 1;
                    pages.add(page);
                    page = new PageEntry();
                }
                page.lines.add(paragraph.substring(start, start + count));
                start += count;
            }
            while (start < paragraph.length());
        }
        page.number = pages.size() + 1;
        pages.add(page);
        return pages;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (currentPage == null)
        {
            return;
        }
        float lineHeight = lineHeight();
        // ascent is negative, so starting at padding minus ascent puts the top of the first line's
        // glyphs at the padding edge.
        float y = padding - textPaint.ascent();
        for (String line : currentPage.lines)
        {
            canvas.drawText(line, padding, y, textPaint);
            y += lineHeight;
        }
        // The total comes from document.allPages, so document must be set whenever a page is
        // shown.
        String footer = currentPage.number + "/" + document.allPages.size();
        canvas.drawText(footer, getWidth() - padding - footerPaint.measureText(footer), getHeight() - padding, footerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Only the finger lift turns a page, so each tap turns once; returning true for every
        // event keeps the rest of the gesture coming to this view.
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            if (event.getX() > getWidth() / 2f)
            {
                nextPage();
            }
            else
            {
                prevPage();
            }
            // performClick is called so accessibility services see the tap as a click.
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick()
    {
        return super.performClick();
    }
}
