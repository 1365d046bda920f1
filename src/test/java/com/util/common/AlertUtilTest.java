package com.util.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.galdador.dadatickets.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AlertUtilTest {

    @Test
    public void customDialogShowsItsTextsAndConfirmRunsTheListenerAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] confirmed = {false};

        AlertUtil.showCustomDialog(activity, null, R.string.is_logout, R.string.confirm, R.string.cancel,
                v -> confirmed[0] = true, v -> { });

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.is_logout), text(dialog, R.id.content));
        assertEquals(activity.getString(R.string.confirm), text(dialog, R.id.confirm));
        assertEquals(activity.getString(R.string.cancel), text(dialog, R.id.cancel));

        dialog.findViewById(R.id.confirm).performClick();
        assertTrue(confirmed[0]);
        assertFalse(dialog.isShowing());
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
