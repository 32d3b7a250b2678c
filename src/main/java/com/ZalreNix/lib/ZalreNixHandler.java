package com.ZalreNix.lib;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

/**
 * Turns queued requests into dialogs on this handler's looper. msg.obj must hold the payload type
 * that matches msg.what, or the cast in the matching method throws ClassCastException.
 */
public class ZalreNixHandler extends Handler {

    public static final int HANDLER_SHOW_MSGOBX = 257;
    public static final int HANDLER_SHOW_EDITDIALOG = 258;

    public static class MsgBoxMessage {
        public MsgBoxMessage(String title, String message, String okayText, String cancelText) {
            this.mTitle = title;
            this.mMessage = message;
            this.mOkayText = okayText;
            this.mCancelText = cancelText;
        }
        public String mTitle;
        public String mMessage;
        public String mOkayText;
        public String mCancelText;
    }

    public static class EditDialogMessage {
        public EditDialogMessage(String textValue, String hint, int kbType, int passwordKb, int maxLength, int l, int t, int r) {
            this.mTextValue = textValue;
            this.mHint = hint;
            this.mKbType = kbType;
            this.mPassword = passwordKb;
            this.mMaxLength = maxLength;
            this.mLeft = l;
            this.mTop = t;
            this.mRight = r;
        }
        public final String mTextValue;
        public final String mHint;
        public final int mKbType;
        public final int mPassword;
        public final int mMaxLength;
        public final int mLeft;
        public final int mTop;
        public final int mRight;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other what code is dropped without a dialog or a callback.
        switch (msg.what) {
            case HANDLER_SHOW_MSGOBX:
                showMsgBox(msg);
                break;
            case HANDLER_SHOW_EDITDIALOG:
                showEditDialog(msg);
                break;
            default:
                break;
        }
    }

    private void showMsgBox(Message msg) {
        MsgBoxMessage _msg = (MsgBoxMessage) msg.obj;

        AlertDialog.Builder alert = new AlertDialog.Builder(ZalreNixActivity.getInstance());
        alert.setTitle(_msg.mTitle);
        alert.setMessage(_msg.mMessage);
        // Not cancelable, so the box closes only through one of its two buttons, and each box
        // leads to exactly one handleMsgBtn call.
        alert.setCancelable(false);
        alert.setPositiveButton(_msg.mOkayText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton)
            {
                dialog.dismiss();
                // 0 reports the positive button and 1 the negative one.
                ZalreNixActivity.handleMsgBtn(0);
            }
        });
        alert.setNegativeButton(_msg.mCancelText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton)
            {
                dialog.dismiss();
                ZalreNixActivity.handleMsgBtn(1);
            }
        });

        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    private void showEditDialog(Message msg) {
        // Requires obj to be an EditDialogMessage; the fields are passed through unchanged.
        EditDialogMessage _msg = (EditDialogMessage) msg.obj;

        ZalreNixEditDialog dialog = new ZalreNixEditDialog(ZalreNixActivity.getInstance(),
                _msg.mTextValue, _msg.mHint, _msg.mKbType, _msg.mPassword, _msg.mMaxLength,
                _msg.mLeft, _msg.mTop, _msg.mRight);
        dialog.show();
    }

}
