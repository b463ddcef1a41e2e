/*
 * Draws receipt rows onto an A4-sized bitmap through a Canvas and turns each filled page into a
 * PNG image added to an iText PDF. The constructor prepares the paints and the first page bitmap
 * with its header, then creates the target file and opens the document. Callers then call addRow
 * repeatedly and call finish once at the end. cursorY is the shared vertical position on the
 * current bitmap. When a row would not fit, the current bitmap is added to the PDF, a new PDF page
 * and bitmap are started, and cursorY goes back to the top.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.PdfWriter;

public class ReceiptPdfWriter
{

    private Document document;

    private Paint
            titleText, subtitleText, headerFill, amountText, footerText,
            bodyText, whiteFill, rowFill, rowBorder,
            captionText, detailText;

    private Canvas canvas;
    private Bitmap pageBitmap;

    /**
     * Top of the next row in page units; 60 is where the white panel drawn by drawHeader begins,
     * and page breaks reset it to this value.
     */
    private int cursorY = 60;

    private String title, subtitle;

    /**
     * Counts pages flushed into the document.
     */
    private int pageCount = 0;

    public ReceiptPdfWriter(String dir, String filename, String title, String subtitle, Typeface mainTypeface)throws IOException, DocumentException
    {
        initPaints(mainTypeface);
        this.title = title;
        this.subtitle = subtitle;

        // initPaints and the title and subtitle fields must be set before this, since drawHeader
        // draws with them; newPage touches only the bitmap, so the document can still be null
        // here.
        newPage();

        File file;

        file = new File(dir);

        if (!file.exists())
        {
            // mkdir creates only the last path segment, and its result is not checked.
            file.mkdir();
        }

        file = new File(dir + "/" + filename);

        if (!file.exists())
        {
            file.createNewFile();
        }

        document = new Document(PageSize.A4);
        // Zero margins let the page image, scaled to A4, cover the whole PDF page.
        document.setMargins(0, 0, 0, 0);
        PdfWriter.getInstance(document, new FileOutputStream(dir + "/" + filename));

        document.open();
    }

    private void finishPage()
    {
        document.newPage();
    }

    private void newPage()
    {
        // The bitmap matches A4 in PDF points (595 × 842), so one canvas pixel maps to one point
        // and scaleToFit hardly changes its size.
        pageBitmap = Bitmap.createBitmap((int)PageSize.A4.getWidth(), (int)PageSize.A4.getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(pageBitmap);
        drawHeader();
    }

    private void drawWrappedText(float x, float y, float height, float width, String text)
    {
        Rect rect = new Rect();

        detailText.getTextBounds(text, 0, text.length(), rect);

        // Every line uses the bounds height of the whole text as its line height.
        int _h = rect.height();

        int maxChars = 0;
        int lines = 0;
        int finalI = 0;
        int firstI = 0;

        int _y = 0;

        // Text is drawn at baselines, so the first line sits one line height below the top y.
        float by = y + _h;

        while (finalI < text.length())
        {
            firstI = finalI;
            // detailText is right-aligned, so x is the right edge of each line and each chunk
            // holds as many characters as measureFitLength fits into width.
            maxChars = measureFitLength(detailText, text.substring(finalI), width);

            if (1 <= maxChars)
            {
                finalI = maxChars + finalI;

                String _t = text.substring(firstI, finalI);
                lines++;

                _y = lines * _h;
                if (_y > height - 10)break;

                canvas.drawText(_t, x, by, detailText);
                by += _h;
            }
            else
            {
                // Zero fitting characters means even one character is wider than the width;
                // stopping here keeps finalI from standing still forever.
                break;
            }
        }
    }

    private void incrementPages()
    {
        pageCount++;
    }

    private void drawHeader()
    {
        // The blue band runs to y 75 and the white rounded panel starts at 60, so the panel's
        // rounded top corners show against the blue.
        canvas.drawRect(new RectF(0, 0, PageSize.A4.getWidth(), 75), headerFill);
        canvas.drawRoundRect(new RectF(0, 60, PageSize.A4.getWidth(), PageSize.A4.getHeight()), 10, 10, whiteFill);

        // The title is right-aligned 20 units from the right edge and the subtitle left-aligned 20
        // units from the left, each with its baseline 5 units below its own glyph height.
        canvas.drawText(title, PageSize.A4.getWidth() - 15 - 5, 5 + textHeight(title, titleText), titleText);
        canvas.drawText(subtitle, 20, 5 + textHeight(subtitle, subtitleText), subtitleText);
    }

    private void flushPage()throws IOException, DocumentException
    {
        incrementPages();

        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        // PNG is lossless, so the quality value of 100 does not change the output.
        pageBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

        Image img = Image.getInstance(stream.toByteArray());
        img.scaleToFit(PageSize.A4);

        document.add(img);
        // A fresh bitmap with the header is started at once, so the canvas is always ready for the
        // next row.
        newPage();
    }

    private float textHeight(String str, Paint paint)
    {
        Rect rect = new Rect();
        // These are tight glyph bounds, so the height depends on the letters in the string rather
        // than being a fixed line height.
        paint.getTextBounds(str, 0, str.length(), rect);

        return rect.height();
    }

    // Number of leading characters of text that fit within targetWidth
    private int measureFitLength(Paint paint, String text, float targetWidth)
    {
        Rect bounds = new Rect();
        // Prefixes grow one character at a time; the first one wider than targetWidth gives its
        // length minus one, so if seven characters are the first too wide, six are returned, and 0
        // if the first character alone is too wide.
        for (int i = 0; i <= text.length(); i++)
        {
            String partial = text.substring(0, i);
            paint.getTextBounds(partial, 0, partial.length(), bounds);
            if (bounds.width() > targetWidth)
            {
                return partial.length() - 1;
            }
        }
        return text.length();
    }

    private void initPaints(Typeface mainTypeface)
    {
        headerFill = new Paint();
        headerFill.setAntiAlias(true);
        headerFill.setColor(Color.parseColor("#0026ff"));
        headerFill.setStyle(Paint.Style.FILL_AND_STROKE);

        titleText = new Paint();
        titleText.setAntiAlias(true);
        titleText.setColor(Color.WHITE);
        titleText.setStyle(Paint.Style.FILL);
        titleText.setTextSize(30);
        titleText.setTextAlign(Paint.Align.RIGHT);

        subtitleText = new Paint();
        subtitleText.setAntiAlias(true);
        subtitleText.setColor(Color.WHITE);
        subtitleText.setStyle(Paint.Style.FILL);
        subtitleText.setTextSize(23);
        subtitleText.setTextAlign(Paint.Align.LEFT);

        footerText = new Paint();
        footerText.setAntiAlias(true);
        footerText.setColor(Color.BLACK);
        footerText.setStyle(Paint.Style.FILL);
        footerText.setTextSize(14);
        footerText.setTextAlign(Paint.Align.LEFT);

        whiteFill = new Paint();
        whiteFill.setAntiAlias(true);
        whiteFill.setColor(Color.WHITE);
        whiteFill.setStyle(Paint.Style.FILL);

        rowFill = new Paint();
        rowFill.setAntiAlias(true);
        rowFill.setColor(Color.parseColor("#e6f1ff"));
        rowFill.setStyle(Paint.Style.FILL);

        rowBorder = new Paint();
        rowBorder.setAntiAlias(true);
        rowBorder.setStrokeWidth(2.f);
        rowBorder.setColor(Color.parseColor("#0026ff"));
        rowBorder.setStyle(Paint.Style.STROKE);

        bodyText = new Paint();
        // bodyText and amountText get no color here; addRow sets them on each call.
        bodyText.setAntiAlias(true);
        bodyText.setTextSize(27);
        bodyText.setTextAlign(Paint.Align.RIGHT);

        captionText = new Paint();
        captionText.setAntiAlias(true);
        captionText.setColor(Color.parseColor("#828282"));
        captionText.setTextSize(18);
        captionText.setTextAlign(Paint.Align.LEFT);

        amountText = new Paint();
        amountText.setAntiAlias(true);
        amountText.setTextSize(20);
        amountText.setTextAlign(Paint.Align.RIGHT);

        detailText = new Paint();
        detailText.setAntiAlias(true);
        detailText.setColor(Color.parseColor("#333333"));
        detailText.setTextSize(20);
        detailText.setTextAlign(Paint.Align.RIGHT);

        // A null typeface leaves the text paints on the platform default.
        if (mainTypeface != null)
        {
            bodyText.setTypeface(mainTypeface);
            amountText.setTypeface(mainTypeface);
            detailText.setTypeface(mainTypeface);
            captionText.setTypeface(mainTypeface);

            footerText.setTypeface(mainTypeface);
            subtitleText.setTypeface(mainTypeface);
            titleText.setTypeface(mainTypeface);
        }
    }

    public void addRow(String mainDes, String date, String description, float size, String amount, int color)throws IOException, DocumentException
    {
        // The color stays on these shared paints until the next addRow changes it.
        amountText.setColor(color);
        bodyText.setColor(color);
        int y = cursorY + 15;
        final float marginX = 15;
        final float padding = 5;
        final float rightX = PageSize.A4.getWidth() - marginX - padding;
        final float textX = rightX - padding;

        // The break test looks 15 units below the row bottom. flushPage adds the current image
        // before finishPage opens a new PDF page, so the image lands on the page it was drawn for.
        if (y + size >= PageSize.A4.getHeight())
        {
            flushPage();
            finishPage();
            cursorY = 60;
            y = cursorY + 15;
        }

        // The border spans cursorY + 15 to cursorY + size, leaving a 15-unit gap between rows;
        // with cursorY 60 and size 150 it runs from 75 to 210, and the next row's border starts at
        // 225.
        canvas.drawRoundRect(new RectF(marginX, y, PageSize.A4.getWidth() - marginX, cursorY + size), padding, padding, rowBorder);

        final float mainDesHeight = textHeight(mainDes, bodyText);
        canvas.drawText(mainDes, textX, 5 + y + mainDesHeight, bodyText);

        final float dateTxtHeight = textHeight(date, captionText);
        // The left-aligned date is centered vertically against the main description's height.
        canvas.drawText(date, 20, 5 + y + dateTxtHeight + (mainDesHeight - dateTxtHeight) / 2, captionText);

        // Taken before y moves by 5, so this equals cursorY + 15 + size.
        final float rowBottom = y + size;
        y += 5;
        final float descriptionTop = y + textHeight(mainDes, bodyText) + 10;
        // The description may use the width of the page minus 40 and is clipped to the space
        // between its top and rowBottom.
        drawWrappedText(textX, descriptionTop, rowBottom - descriptionTop,
                PageSize.A4.getWidth() - 30 - 10, description);

        final float amountHeight = textHeight(amount, amountText);
        canvas.drawText(amount, textX, rowBottom - 5 - amountHeight, amountText);

        cursorY += size;
    }

    public void finish()throws IOException, DocumentException
    {
        // The last bitmap is added even if no row was drawn on it. Closing the document writes out
        // the PDF file.
        flushPage();
        document.close();
    }
}
