/*
 * Robolectric tests for the settings dialogs that actions open when they are picked. Each test
 * builds ActionsActivity with a new GroupAction as its target, searches the picker's pages for the
 * action class and opens its dialog through handleAction. It then fills in or picks inside the
 * dialog and reads back the Action the picker set as its result. The params and summary of that
 * Action show how the dialog's input was cleaned and stored. The cases are a number taken from a
 * contact pick, an SMS number and text, a web address, an installed app and a screenshot mode.
 */
package com.xiaomi.miclick.core.action;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.EditText;
import com.xiaomi.miclick.R;
import com.xiaomi.miclick.activity.ActionsActivity;
import com.xiaomi.miclick.core.ActionRunner;
import com.xiaomi.miclick.util.AlertDialogWrapper;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Settings dialogs of actions, opened from the picker: the choice goes into the action's args and the action uses it. */
@RunWith(RobolectricTestRunner.class)
public class ActionDialogsTest {
    /**
     * The application for the running test; it is the context for new actions, resources and the
     * content resolver.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by tap and read by chosen, so tap has to run first in each test.
     */
    private ActionsActivity picker;

    /** Opens the picker for a new step and taps the action of the given class; returns the dialog. */
    private AlertDialogWrapper tap(Class<?> type) {
        picker = Robolectric.buildActivity(ActionsActivity.class, new Intent(app, ActionsActivity.class)
                .putExtra("target_action", new GroupAction(app))).setup().get();
        // Pages are searched in order, then positions within each page, and the first action of
        // exactly the given class wins; subclasses do not match.
        for (int page = 0; page < ActionsActivity.groupKeys.length; page++) {
            List<Action> actions = ActionsActivity.getGroupActions(page);
            for (int i = 0; i < actions.size(); i++) {
                if (actions.get(i).getClass() == type) {
                    ActionsActivity.handleAction(picker, page, i);
                    // The dialog that handleAction just showed is the latest one Robolectric
                    // recorded.
                    return (AlertDialogWrapper) ShadowDialog.getLatestDialog();
                }
            }
        }
        // Reached only when no page offers the class.
        throw new AssertionError(type + " is not offered");
    }

    /** The action the picker returned to the gesture editor. */
    private Action chosen() {
        // Runs pending main-thread work so the picker has set its result before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity activity = shadowOf(picker);
        assertEquals(Activity.RESULT_OK, activity.getResultCode());
        // The chosen action travels back as a Serializable extra under this key.
        return (Action) activity.getResultIntent().getSerializableExtra("com.xiaomi.miclick.RESULT_DATA");
    }

    /**
     * The dialog's view must hold an EditText with this id; otherwise the cast of null passes and
     * setText throws NullPointerException.
     */
    private static void type(AlertDialogWrapper dialog, int id, String text) {
        ((EditText) dialog.getView().findViewById(id)).setText(text);
    }

    @Test
    public void callNumberIsPickedFromTheContactsAndStored() {
        AlertDialogWrapper dialog = tap(CallAction.class);
        // The contact icon starts a phone-number pick for a result rather than filling the field
        // itself.
        dialog.getView().findViewById(R.id.contact_icon).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, pick.intent.getData());

        Uri contact = Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "7");
        RoboCursor row = new RoboCursor();
        row.setColumnNames(java.util.Arrays.asList(ContactsContract.CommonDataKinds.Phone.NUMBER));
        row.setResults(new Object[][] {{"138 0013 8000"}});
        // The content resolver is primed with a cursor whose single NUMBER column holds a spaced
        // number for the picked contact's URI.
        shadowOf(app.getContentResolver()).setCursor(contact, row);
        shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(contact));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Action call = chosen();
        // The spaces are removed from the picked number, and the stored value doubles as the
        // summary.
        assertArrayEquals(new String[] {"13800138000"}, call.getParams());
        assertEquals("13800138000", call.getSummary());
    }

    @Test
    public void smsNumberAndTextAreStored() {
        AlertDialogWrapper dialog = tap(SMSAction.class);
        // Surrounding spaces on the number are trimmed, while the message text is kept as typed.
        type(dialog, R.id.phone_number, " 10086 ");
        type(dialog, R.id.sms_content, "On my way");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Action sms = chosen();
        assertArrayEquals(new String[] {"10086", "On my way"}, sms.getParams());
        assertEquals("On my way", sms.getSummary());
    }

    @Test
    public void webAddressGetsItsScheme() {
        AlertDialogWrapper dialog = tap(WebpageAction.class);
        assertEquals("http://", ((EditText) dialog.getView().findViewById(R.id.webpage_url)).getText().toString());
        type(dialog, R.id.webpage_url, "example.org");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertArrayEquals(new String[] {"http://example.org"}, chosen().getParams());
    }

    @Test
    public void appToOpenIsChosenFromTheInstalledApps() throws Exception {
        // Installs a package with a launcher activity and a label, so that it appears in the
        // dialog's list of installed apps.
        ActionRunner.install("org.example.notes", "Notes");
        AlertDialogWrapper dialog = tap(OpenAppAction.class);
        int row = 0;
        // Scans the adapter until it finds the Notes label. If Notes were missing, getItem would
        // run past the end and throw.
        while (!"Notes".equals(((com.xiaomi.miclick.util.AppInfo) dialog.getListView().getAdapter().getItem(row)).label)) {
            row++;
        }
        // No row view is passed; only the position selects the app.
        dialog.getListView().performItemClick(null, row, row);
        Action open = chosen();
        // The package name is the stored param, and the label becomes the summary.
        assertArrayEquals(new String[] {"org.example.notes"}, open.getParams());
        assertEquals("Notes", open.getSummary());
    }

    @Test
    public void screenshotModeIsChosenFromTheList() {
        AlertDialogWrapper dialog = tap(ScreenShotAction.class);
        // The dialog offers exactly two modes.
        assertEquals(2, dialog.getListView().getAdapter().getCount());
        dialog.getListView().performItemClick(null, 1, 1);
        Action shot = chosen();
        // Choosing position 1 stores its index as the string "1", and the summary names that mode.
        assertArrayEquals(new String[] {"1"}, shot.getParams());
        assertEquals("Crop after taking", shot.getSummary());
    }
}
