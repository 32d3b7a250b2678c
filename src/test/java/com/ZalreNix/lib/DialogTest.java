package com.ZalreNix.lib;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class DialogTest {
    private ZalreNixActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MyActivity.class).setup().get();
        EngineShadow.received.clear();
    }

    private AlertDialog showMsgBox() {
        activity.mHandler.obtainMessage(ZalreNixHandler.HANDLER_SHOW_MSGOBX,
                new ZalreNixHandler.MsgBoxMessage("Quit", "Leave the castle?", "Yes", "No")).sendToTarget();
        idleMainLooper();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void messageBoxButtonsReachTheEngine() {
        AlertDialog box = showMsgBox();
        assertTrue(box.isShowing());
        assertEquals("Quit", shadowOf(box).getTitle().toString());
        assertEquals("Leave the castle?", shadowOf(box).getMessage().toString());
        assertEquals("Yes", box.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("No", box.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertFalse(shadowOf(box).isCancelable());

        box.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleMainLooper();
        assertFalse(box.isShowing());
        showMsgBox().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleMainLooper();
        assertEquals(Arrays.asList("button 0", "button 1"), EngineShadow.received);
    }

    @Test
    public void otherMessagesShowNothing() {
        activity.mHandler.obtainMessage(300, "ignored").sendToTarget();
        idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(EngineShadow.received.isEmpty());
    }

    private EditText showEditDialog(int password, int maxLength) {
        activity.mHandler.obtainMessage(ZalreNixHandler.HANDLER_SHOW_EDITDIALOG, new ZalreNixHandler.EditDialogMessage(
                "Hero", "Your name", InputType.TYPE_CLASS_TEXT, password, maxLength, 10, 20, 310)).sendToTarget();
        idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ZalreNixEditDialog);
        assertTrue(dialog.isShowing());
        assertEquals(300, dialog.getWindow().getAttributes().width);
        assertEquals(20, dialog.getWindow().getAttributes().y);
        return (EditText) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void editDialogHandsTheConfirmedTextBack() {
        EditText edit = showEditDialog(1, 8);
        assertEquals("Hero", edit.getText().toString());
        assertEquals("Your name", edit.getHint().toString());
        assertEquals(InputType.TYPE_CLASS_TEXT, edit.getInputType() & InputType.TYPE_MASK_CLASS);
        assertTrue(edit.getTransformationMethod() instanceof PasswordTransformationMethod);

        edit.setText("Sir Lancelot of Camelot");
        assertEquals("Sir Lanc", edit.getText().toString());
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idleMainLooper();
        assertEquals(Arrays.asList("text Sir Lanc"), EngineShadow.received);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void editDialogWithoutPasswordOrLimitKeepsPlainText() {
        EditText edit = showEditDialog(0, 0);
        assertFalse(edit.getTransformationMethod() instanceof PasswordTransformationMethod);
        edit.setText("Sir Lancelot of Camelot");
        assertEquals("Sir Lancelot of Camelot", edit.getText().toString());
    }
}
