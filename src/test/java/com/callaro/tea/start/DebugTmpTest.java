package com.callaro.tea.start;

import android.app.Activity;
import com.callaro.tea.Backend;
import com.callaro.tea.MainActivity;
import com.callaro.tea.R;
import com.callaro.tea.utils.PreferencesManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DebugTmpTest {
    private static String texts(android.view.View v) {
        StringBuilder out = new StringBuilder();
        if (v instanceof android.widget.TextView) out.append(((android.widget.TextView) v).getText()).append(v.isShown() ? "|" : "(h)|");
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) out.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        return out.toString();
    }
    @Test
    public void debug() throws Exception {
        ShadowLog.stream = System.out;
        Backend.start();
        PreferencesManager.getInstance().setIs_Permission("1");
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.idle(1000);
        m.findViewById(R.id.mTvTab2).performClick();
        System.out.println("CLICKED");
        for (int i = 0; i < 20; i++) Backend.idle(200);
        Activity c = m.getLocalActivityManager().getActivity("tab1");
        System.out.println("TEXTS " + texts(c.getWindow().getDecorView()));
        System.out.println("DBG " + c + " " + c.findViewById(R.id.mBtnSubmit) + " " + ((android.widget.TextView) c.findViewById(R.id.mBtnSubmit)).getText() + " shown=" + c.findViewById(R.id.mBtnSubmit).isShown()+ " loading=" + c.findViewById(R.id.layLoadingInfo).getVisibility());
    }
}
