package com.xiaomi.miclick.zzh8;

import android.app.Activity;
import com.xiaomi.miclick.Screenshots;
import com.xiaomi.miclick.activity.*;
import com.xiaomi.miclick.user.UserConfiguration;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZzShotsH8Test {
    private void shot(Class<? extends Activity> c) throws Exception {
        Activity a = Robolectric.buildActivity(c).setup().get();
        Screenshots.save(a.getWindow().getDecorView(), new File("/tmp/h8/shots/" + c.getSimpleName() + ".png"));
    }
    @Test
    public void shots() throws Exception {
        shot(SettingsActivity.class);
        shot(SilentSettingActivity.class);
        shot(SettingToolbarActivity.class);
        shot(InnerSpriteSettingActivity.class);
        shot(FaqActivity.class);
        UserConfiguration.getInstance().setSilent(true);
        shot(MainFragmentActivity.class);
    }
}
