package com.calvolio.andr.corelib.widget;

import static org.junit.Assert.assertEquals;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.calvolio.andr.corelib.R;
import com.calvolio.andr.course.BackendScreenTest;
import com.calvolio.andr.popon.activity.mainserver.MainServiceFragment;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The service tab's income chart: the daily income from the backend drawn as a line, and a touch
 * on a day shows that day's income in the marker (WDLineChartMakerView).
 */
@RunWith(RobolectricTestRunner.class)
public class IncomeChartTest extends BackendScreenTest {

    @Test
    public void touchedDayShowsItsIncomeInTheMarker() throws Exception {
        answer("calvolio_uaas_api/v1/user/wallet/profit/daily/summary", "{'code':200,'result':["
                + "{'transDate':'2024-05-01','transAmount':12.5},{'transDate':'2024-05-02','transAmount':30.0}]}");
        answer("calvolio_uaas_api/v1/user/wallet/profit/summary", "{'code':200,'result':{}}");
        page("calvolio_clan2c_api/v1/campx/tutor/provider_schedule_page");
        page("calvolio_serveprovider2c_api/v1/booking/schedule/page");
        FragmentActivity tabs = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        MainServiceFragment serviceTab = MainServiceFragment.newInstance();
        tabs.getSupportFragmentManager().beginTransaction().add(android.R.id.content, serviceTab).commitNow();
        // the main screen's pager shows the service tab first
        serviceTab.setUserVisibleHint(true);
        request("calvolio_uaas_api/v1/user/wallet/profit/daily/summary");
        LineChart chart = tabs.findViewById(R.id.chart_trend_money);
        until(() -> chart.getData() != null && chart.getWidth() > 0);

        long now = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, chart.getWidth() - 1, 10, 0));
        // the host's part: draw the frame the touch asked for (at least one pixel high while the
        // generated layout gives the chart no height of its own)
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), Math.max(1, chart.getHeight()), Bitmap.Config.ARGB_8888)));

        assertEquals(30.0f, chart.getHighlighted().getY(), 0f);
        WDLineChartMakerView marker = ReflectionHelpers.getField(chart, "mMarker");
        assertEquals("+30.0", ((TextView) marker.findViewById(R.id.tv_content)).getText().toString());
    }
}
