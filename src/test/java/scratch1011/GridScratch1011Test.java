package scratch1011;

import android.app.Activity;
import android.content.Intent;

import com.talvoria.qtx.activity.main.adapter.MoreNewViewHolder;
import com.talvoria.qtx.activity.sign.AttendanceTestSupport;
import com.talvoria.qtx.model.main.MoreFragmentAppBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GridScratch1011Test {
    @Test
    public void open() throws Exception {
        StubServer server = AttendanceTestSupport.loginAs("13800000001");
        StringBuilder fails = new StringBuilder();
        for (String code : new String[]{"renwu", "hy_", "tz_", "news_", "xstask_"}) {
            MoreFragmentAppBean b = new MoreFragmentAppBean();
            b.setApp_code_(code);
            Intent i = MoreNewViewHolder.createAppIntent(RuntimeEnvironment.getApplication(), b, false);
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
                Activity a = Robolectric.buildActivity(c, i).setup().get();
                AttendanceTestSupport.waitFor(() -> false);
                System.out.println("SCRATCH " + code + " opened " + c.getSimpleName() + " finishing=" + a.isFinishing() + " requests=" + server.requests);
            } catch (Throwable t) {
                t.printStackTrace();
                fails.append(code).append(": ").append(t).append('\n');
            }
            server.requests.clear();
        }
        server.stop();
        System.out.println("SCRATCH FAILS\n" + fails);
    }
}
