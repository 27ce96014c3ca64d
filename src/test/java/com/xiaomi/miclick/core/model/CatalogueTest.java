/*
 * Robolectric tests for ActionRepository: reading the action catalogue from the support raw
 * resource, grouping it for the picker, the enable rules the picker in ActionsActivity applies,
 * and loading and saving the gesture-to-action map. byName flattens any collection of groups into
 * one map keyed by label. pickFor builds a GroupAction from catalogue entries and opens the picker
 * for the next slot, so a test can read each action's enable state. The map test saves through
 * putAction, then reads back both the written map.json and the reloaded action.
 */
package com.xiaomi.miclick.core.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import com.xiaomi.miclick.activity.ActionsActivity;
import com.xiaomi.miclick.core.action.Action;
import com.xiaomi.miclick.core.action.CapturePhotoInstantAction;
import com.xiaomi.miclick.core.action.GroupAction;
import com.xiaomi.miclick.core.action.MuteAction;
import com.xiaomi.miclick.core.action.ScreenShotAction;
import com.xiaomi.miclick.core.action.ToolboxAction;
import com.xiaomi.miclick.core.action.TorchAction;
import com.xiaomi.miclick.core.action.WeChatFriendShareAction;
import com.xiaomi.miclick.core.action.key.PlayPauseAction;
import com.xiaomi.miclick.core.action.toggle.Flight;
import com.xiaomi.miclick.util.FileUtils;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The catalogue (raw/support), the default map (raw/combo) and the rules the picker takes from them. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Keys are getLabel values, which the lookups below use as class names; if two groups hold the
     * same label, the later entry replaces the earlier one.
     */
    private static Map<String, Action> byName(Iterable<? extends List<Action>> groups) {
        Map<String, Action> all = new HashMap<String, Action>();
        for (List<Action> group : groups) {
            for (Action action : group) {
                all.put(action.getLabel(), action);
            }
        }
        return all;
    }

    @Test
    public void pickerShowsEverySupportedActionInItsGroupAndOrder() throws Exception {
        // The entries are copied into a list so groups can be read by position; the order checked
        // below is the map's iteration order.
        List<Map.Entry<PriorityKey, ArrayList<Action>>> groups =
                new ArrayList<Map.Entry<PriorityKey, ArrayList<Action>>>(ActionRepository.groupActionsByPriority(app).entrySet());
        assertEquals(3, groups.size());
        assertEquals(Arrays.asList("Common", "Apps", "Keys"), Arrays.asList(groups.get(0).getValue().get(0).getCategory(),
                groups.get(1).getValue().get(0).getCategory(), groups.get(2).getValue().get(0).getCategory()));
        assertTrue(groups.get(0).getValue().get(0) instanceof TorchAction);
        assertEquals("Switches between ring and vibrate", ActionRepository.getSupportAction(app, MuteAction.class.getName()).getSummary());

        // The length of the raw JSON array is the number of catalogue entries, the baseline for
        // the size checks that follow.
        int entries = new org.json.JSONArray(FileUtils.readStream(app.getResources().openRawResource(
                com.xiaomi.miclick.R.raw.support))).length();
        // every entry is a class the app has; airplane mode (SDK 16 and below) and NFC (no adapter) are not supported here
        assertEquals(entries - 2, ActionRepository.loadSupportActions(app).size());
        assertFalse(ActionRepository.loadSupportActions(app).containsKey(Flight.class.getName()));
        // the home and screen-off actions stay out of the picker
        Map<String, Action> shown = byName(ActionRepository.groupActionsByPriority(app).values());
        // Four fewer than the catalogue: entries - 2 supported actions, minus the 2 actions hidden
        // from the picker, gives entries - 4.
        assertEquals(entries - 4, shown.size());
        assertFalse(shown.containsKey("com.xiaomi.miclick.core.action.HomeAction"));
    }

    /** Opens the picker for the step after the given ones (taken from the catalogue, as the editor gets them). */
    private Map<String, Action> pickFor(Class<?>... classes) {
        // Each step is the catalogue instance for its class, so it carries the catalogue data the
        // picker checks.
        Action[] steps = new Action[classes.length];
        for (int i = 0; i < classes.length; i++) {
            steps[i] = ActionRepository.getSupportAction(app, classes[i].getName());
        }
        GroupAction target = new GroupAction(app);
        target.setActions(new ArrayList<Action>(Arrays.asList(steps)));
        // index equals the number of steps, so the picker fills the slot right after the last
        // step.
        Robolectric.buildActivity(ActionsActivity.class, new Intent(app, ActionsActivity.class)
                .putExtra("target_action", target).putExtra("index", steps.length)).create();
        // groupedActions is static and filled when the activity is created, so it is read only
        // after create.
        return byName(ActionsActivity.groupedActions.values());
    }

    @Test
    public void mutexAndDependenceDecideWhatMayFollowAStep() {
        Map<String, Action> afterTorch = pickFor(TorchAction.class);
        assertFalse("camera is taken by the torch", afterTorch.get(CapturePhotoInstantAction.class.getName()).isEnabled());
        assertFalse("needs a picture before", afterTorch.get(WeChatFriendShareAction.class.getName()).isEnabled());
        assertTrue(afterTorch.get(MuteAction.class.getName()).isEnabled());

        Map<String, Action> afterShot = pickFor(ScreenShotAction.class);
        assertTrue(afterShot.get(WeChatFriendShareAction.class.getName()).isEnabled());
        assertTrue(afterShot.get(CapturePhotoInstantAction.class.getName()).isEnabled());
        assertFalse("needs headset-key mode", afterShot.get(PlayPauseAction.class.getName()).isEnabled());

        // A toolbox step disables even MuteAction, which is enabled after a torch step.
        assertFalse("nothing follows a toolbox", pickFor(ToolboxAction.class).get(MuteAction.class.getName()).isEnabled());
    }

    @Test
    public void defaultMapIsComboZeroAndAnEditIsSavedByClassName() throws Exception {
        ActionMap map = ActionRepository.loadActionMap(app);
        // The default map has gesture keys 1 to 5 in this order; key 5 holds a group whose first
        // step is the torch.
        assertEquals(Arrays.asList(1, 2, 3, 4, 5), new ArrayList<Integer>(map.keySet()));
        assertTrue(map.get(5) instanceof GroupAction);
        assertTrue(((GroupAction) map.get(5)).getAction(0) instanceof TorchAction);

        GroupAction mute = new GroupAction(app);
        mute.setActions(new ArrayList<Action>(Arrays.asList((Action) new MuteAction(app))));
        // putAction writes the whole map to map.json in the files directory, storing each
        // sub-action by its class name under subActions.
        ActionRepository.putAction(app, 6, mute);
        JSONObject saved = new JSONObject(FileUtils.readStream(new java.io.FileInputStream(
                new File(app.getFilesDir(), "map.json"))));
        assertEquals(MuteAction.class.getName(), saved.getJSONObject("6").getJSONArray("subActions")
                .getJSONObject(0).getString("name"));
        // The action is rebuilt from its stored class name, and its summary matches the catalogue
        // text.
        Action reloaded = ActionRepository.getAction(app, 6);
        assertEquals("Switches between ring and vibrate", reloaded.getSummary());
        // Six entries: the five defaults plus key 6.
        assertEquals(6, ActionRepository.loadActionMap(app).size());
    }
}
