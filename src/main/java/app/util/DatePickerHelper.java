package app.util;

import android.content.Context;

/**
 * Wraps the Persian (Jalali) calendar picker. It exposes a minimal
 * show/clear interface plus setter/getter for the hosting screen.
 */
public class DatePickerHelper {

    private ir.hamsaa.persiandatepicker.b_2 picker2;
    private Context ctx;
    private DateSelectedListener l;
    private DateTime2 d = new DateTime2();
    private boolean hasDate = false;

    public DatePickerHelper(Context ctx, DateSelectedListener l) {
        this.ctx = ctx;
        this.l = l;
    }

    public void clear() {
        // A new instance is created, so objects handed out before keep their value.
        d = new DateTime2();
        hasDate = false;
        if (l != null) l.onDateSelected(null);
    }

    public DateTime2 getSelectedDate() {
        return hasDate ? d : null;
    }

    public void show() {
        picker2 = new ir.hamsaa.persiandatepicker.b_2(ctx)
                .p("تایید")
                .o("انصراف")
                .r("امروز")
                .s(true)
                .n(1300)
                .m(1450)
                .i(d)
                .f(0xFF888888)
                .l(new ir.hamsaa.persiandatepicker.a_2() {
                    @Override
                    public void a() { }

                    @Override
                    public void b(c2.a_2 j) {
                        hasDate = true;
                        // Copies into the current instance instead of replacing it. An object
                        // passed to setSelectedDate or returned earlier is changed too.
                        d.copyFrom(j);
                        d.resetTime();
                        if (l != null) l.onDateSelected(d);
                    }
                });
        picker2.t();
    }

    /**
     * A null argument is ignored, and the existing date is kept. Use clear to drop it.
     */
    public void setSelectedDate(DateTime2 date) {
        if (date != null) {
            hasDate = true;
            d = date;
        }
    }

    public interface DateSelectedListener {
        void onDateSelected(DateTime2 date);
    }
}
