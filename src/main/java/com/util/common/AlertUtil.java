/*
 * Shows Android alert dialogs, short toasts and date pickers, and converts between dp and px.
 * Builder-based methods configure an AlertDialog (from appcompat or from the platform) and show
 * it, which leaves the caller no handle on the dialog. The custom-layout methods build a plain
 * Dialog in a set order: request no title, set the content view, make the window background
 * transparent, size the window, then wire the text views and buttons. Sizes come from two
 * Callback<Integer> holders, filled by PageUtil.getScreenSize, and from dpToPx. Most display
 * methods wrap their work in a try block that drops any exception, so a failure simply means
 * nothing is shown. The date-picker methods have no such block and let exceptions reach the
 * caller.
 */
package com.util.common;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import app.util.NetworkUtil;
import app.util.core.Callback;

import com.galdador.dadatickets.R;
import com.util.view.HTMLTextView;

import java.util.Date;

/**
 * Holds only static methods and nested callback interfaces and keeps no fields, so each call
 * builds its own dialog or toast and nothing is shared between calls.
 */
public class AlertUtil {

    /**
     * Shows an appcompat dialog with a title resource, a plain-text message and a single confirm
     * button. Because it is not cancelable, the back key and touches outside the dialog do
     * nothing, and only the button closes it.
     */
    public static void showConfirmDialog(final Context context, int titleId, String msg, DialogInterface.OnClickListener confirm) {
        try {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
            builder.setTitle(titleId);
            builder.setMessage(msg);
            // When confirm is null, a no-op listener is passed so setPositiveButton always receives a
            // non-null listener.
            if (confirm == null) {
                // The button still closes the dialog even though this listener's body is empty,
                // because AlertDialog dismisses itself after a button's DialogInterface listener
                // returns.
                builder.setPositiveButton(context.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
            } else {
                builder.setPositiveButton(context.getResources().getString(R.string.confirm), confirm);
            }
            builder.setCancelable(false);
            // show() both creates and displays the dialog. The returned dialog is discarded, so
            // callers cannot dismiss it from code later.
            builder.show();
        } catch (Exception e) {

        }
    }

    /**
     * The layout is optional. Unlike the overload above, this passes true rather than false to
     * setCancelable.
     */
    public static void showConfirmDialog(Context context, View layout, final int titleId, final String msg, DialogInterface.OnClickListener confirm) {
        // Same shape as the overload above, and any exception from building or showing the dialog
        // is likewise discarded.
        try {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
            builder.setTitle(titleId);
            if (layout != null) {
                builder.setView(layout);
            }
            builder.setMessage(msg);
            // The same empty-listener substitution as the first overload applies, so a null
            // confirm still gives a button that simply closes the dialog.
            if (confirm == null) {
                builder.setPositiveButton(context.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
            } else {
                builder.setPositiveButton(context.getResources().getString(R.string.confirm), confirm);
            }
            builder.setCancelable(true);
            builder.show();
        } catch (Exception e) {

        }
    }

    /**
     * Uses the platform AlertDialog and takes View listeners rather than DialogInterface
     * listeners. This lets each button run caller code without the dialog closing automatically.
     * The confirm and chancel handlers must dismiss the dialog themselves, and nothing else can
     * close it because it is not cancelable.
     */
    public static void showTwoButtonDialog(Context context, View layout, int titleId, String msg, final View.OnClickListener confirm, final View.OnClickListener chancel) {
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(layout);
            builder.setTitle(titleId);
            // A null or empty msg sets no message at all, so only the title and the layout appear.
            if (msg != null && !msg.isEmpty()) {
                builder.setMessage(msg);
            }
            // Null listeners are passed here only to create the two buttons. Their real click
            // handlers are installed in onShow, because getButton returns the buttons only once
            // the dialog has been created and shown.
            builder.setPositiveButton(context.getResources().getString(R.string.confirm), null);
            builder.setNegativeButton(context.getResources().getString(R.string.cancel), null);
            builder.setCancelable(false);
            final AlertDialog alertDialog = builder.create();
            // The listener is attached before show() so that it runs as soon as the dialog is on
            // screen and the button views exist.
            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    // Replacing the button view's own click listener bypasses AlertDialog's
                    // built-in handler, which is what normally dismisses the dialog. After this, a
                    // click runs only confirm.
                    positiveButton.setOnClickListener(confirm);

                    Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                    // If chancel is null, the cancel button stays visible but a tap does nothing.
                    // Since the dialog is not cancelable, it then stays open until some code
                    // dismisses it.
                    negativeButton.setOnClickListener(chancel);
                }
            });
            alertDialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * Builds the same non-cancelable two-button dialog as showTwoButtonDialog, but hands both
     * buttons to listener when the dialog appears, so the caller decides what each click does and
     * when the dialog closes.
     */
    public static void showPermanentAlertDialog(Context context, View layout, int titleId, String msg, final OnPermanentAlertListener listener) {
        try {

            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(layout);
            builder.setTitle(titleId);
            if (msg != null && !msg.isEmpty()) {
                builder.setMessage(msg);
            }
            builder.setPositiveButton(context.getResources().getString(R.string.confirm), null);
            builder.setNegativeButton(context.getResources().getString(R.string.cancel), null);
            builder.setCancelable(false);

            final AlertDialog alertDialog = builder.create();
            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);

                    Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);

                    // Until the listener replaces the buttons' click handlers, each button keeps
                    // AlertDialog's default behaviour of dismissing the dialog on click.
                    listener.onShow(dialog, positiveButton, negativeButton);
                }
            });
            alertDialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * Called once, when the dialog is shown, with the dialog and its positive and negative
     * buttons. This is the only point where the buttons are handed out.
     */
    public interface OnPermanentAlertListener {
        void onShow(final DialogInterface dialog, final Button positiveButton, final Button negativeButton);
    }

    /**
     * Shows a string resource as a short toast and cancels it 2000 ms after it is shown.
     */
    public static void showShortToast(Context context, int msgId) {
        try {
            final Toast toast = Toast.makeText(context, msgId, Toast.LENGTH_SHORT);
            toast.show();
            // The no-argument Handler binds to the calling thread's Looper and throws if that
            // thread has none. The catch then discards the exception, although the toast has
            // already been shown by that point.
            final Handler handler = new Handler();
            // The Runnable holds the final toast reference and cancels it after the delay, whether
            // or not it is still on screen.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    toast.cancel();
                }
            }, 2000);

        } catch (Exception e) {

        }
    }

    /**
     * Shows msgID as a short toast, cancelled after 2000 ms in the same way as showShortToast.
     */
    public static void showToastResource(Context context, int titleID, int msgID, final DialogInterface.OnClickListener listener) {
        try {
            final Toast toast = Toast.makeText(context, msgID, Toast.LENGTH_SHORT);
            toast.show();
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    toast.cancel();
                }
            }, 2000);

        } catch (Exception e) {

        }
    }

    /**
     * Shows the msg string as a short toast, cancelled after 2000 ms in the same way as
     * showShortToast.
     */
    public static void showToastWithListener(Context context, int titleID, String msg, final DialogInterface.OnClickListener listener) {
        try {
            final Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            toast.show();
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    toast.cancel();
                }
            }, 2000);

        } catch (Exception e) {

        }
    }

    /**
     * String version of showShortToast, with the same 2000 ms cancel and the same exception
     * handling.
     */
    public static void showToastText(Context context, String msg) {
        try {
            final Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            toast.show();
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    toast.cancel();
                }
            }, 2000);

        } catch (Exception e) {

        }
    }

    /**
     * Converts density-independent pixels to whole screen pixels for the given context's display.
     * For example, 40 dp at density 2.75 gives 110 px, and 142 dp at density 2.625 gives 372.75,
     * which becomes 372.
     */
    public static int dpToPx(Context context, float dp) {
        // applyDimension multiplies dp by the display density and returns a float. The int cast
        // truncates toward zero rather than rounding.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.getResources().getDisplayMetrics()
        );
    }

    /**
     * Divides px by the display density and truncates the result. For example, 301 px at density
     * 2.0 is 150.5, which becomes 150, so converting dp to px and back again can lose a unit.
     */
    public static int pxToDp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density);
    }

    /**
     * Shows a non-cancelable appcompat dialog whose title and message both come from resource ids.
     * The confirm button is always added, even when confirm is null, in which case a tap just
     * closes the dialog. The cancel button appears only when a cancel listener is given.
     */
    public static void showTitledDialog(Context context, View layout, int titleId, int messageId, DialogInterface.OnClickListener confirm, DialogInterface.OnClickListener cancel) {
        try {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
            if (layout != null) {
                builder.setView(layout);
            }
            builder.setTitle(titleId);
            builder.setMessage(messageId);
            builder.setPositiveButton(context.getResources().getString(R.string.confirm), confirm);
            // A null cancel listener leaves the dialog with just the confirm button.
            if (cancel != null) {
                builder.setNegativeButton(context.getResources().getString(R.string.cancel), cancel);
            }
            builder.setCancelable(false);
            builder.show();
        } catch (Exception e) {

        }
    }

    /**
     * Like showTitledDialog, but the caller chooses the labels of the two buttons through
     * confirmStr and cancelStr resource ids.
     */
    public static void showResourceDialog(Context context, View layout, int titleId, int messageId, final DialogInterface.OnClickListener confirm, DialogInterface.OnClickListener cancel, int confirmStr, int cancelStr) {
        try {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
            if (layout != null) {
                builder.setView(layout);
            }
            // The title is resolved to a String here. An id that matches no resource makes
            // getString throw, the catch drops the exception, and no dialog appears.
            builder.setTitle(context.getResources().getString(titleId));
            // Resource id 0 is never a valid resource, so passing 0 is the way to show the dialog
            // without a message.
            if (messageId != 0) {
                builder.setMessage(context.getResources().getString(messageId));
            }
            // confirmStr is always resolved. cancelStr is read only when cancel is non-null, so it
            // may be 0 when there is no cancel button.
            builder.setPositiveButton(context.getResources().getString(confirmStr), confirm);
            if (cancel != null) {
                builder.setNegativeButton(context.getResources().getString(cancelStr), cancel);
            }
            builder.setCancelable(false);
            builder.show();
        } catch (Exception e) {

        }
    }

    /**
     * Same dialog as showTitledDialog, except the message is a String that is omitted when it is
     * null or empty.
     */
    public static void showTitleMessageDialog(Context context, View layout, int titleId, String message, DialogInterface.OnClickListener confirm, DialogInterface.OnClickListener cancel) {
        try {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
            if (layout != null) {
                builder.setView(layout);
            }
            builder.setTitle(titleId);
            if (message != null && !message.isEmpty()) {
                builder.setMessage(message);
            }
            builder.setPositiveButton(context.getResources().getString(R.string.confirm), confirm);
            if (cancel != null) {
                builder.setNegativeButton(context.getResources().getString(R.string.cancel), cancel);
            }
            builder.setCancelable(false);
            builder.show();
        } catch (Exception e) {

        }
    }

    /**
     * String-message version of showResourceDialog, with caller-chosen button labels and a title
     * resolved from titleId.
     */
    public static void showStringMessageDialog(Context context, View layout, int titleId, String message, DialogInterface.OnClickListener confirm, DialogInterface.OnClickListener cancel, int confirmStr, int cancelStr) {
        try {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
            if (layout != null) {
                builder.setView(layout);
            }
            builder.setTitle(context.getResources().getString(titleId));
            // Only null is skipped, so an empty string is still passed to setMessage.
            if (message != null) {
                builder.setMessage(message);
            }
            // As in showResourceDialog, cancelStr is only resolved when a cancel listener is
            // present.
            builder.setPositiveButton(context.getResources().getString(confirmStr), confirm);
            if (cancel != null) {
                builder.setNegativeButton(context.getResources().getString(cancelStr), cancel);
            }
            builder.setCancelable(false);
            builder.show();
        } catch (Exception e) {

        }
    }

    /**
     * Uses the platform AlertDialog rather than the appcompat one. The title is an optional String
     * and the message is a resource id.
     */
    public static void showBuilderDialog(Context context, View layout, String title, int message, final DialogInterface.OnClickListener confirm, DialogInterface.OnClickListener cancel) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            if (layout != null) {
                builder.setView(layout);
            }
            // A null or empty title leaves the dialog untitled instead of showing an empty title
            // bar.
            if (title != null && !title.isEmpty()) {
                builder.setTitle(title);
            }
            // The message id is always passed, and it is resolved by the builder when it is set.
            builder.setMessage(message);
            builder.setPositiveButton(context.getResources().getString(R.string.confirm), confirm);
            if (cancel != null) {
                builder.setNegativeButton(context.getResources().getString(R.string.cancel), cancel);
            }
            builder.setCancelable(false);
            builder.show();
        } catch (Exception e) {

        }
    }

    /**
     * Shows a Spanned message so that styling spans in the text, such as bold or links, are passed
     * through to the dialog unchanged.
     */
    public static void showSpannedDialog(Context context, View layout, String title, Spanned message, final DialogInterface.OnClickListener confirm, DialogInterface.OnClickListener cancel) {
        try {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
            if (layout != null) {
                builder.setView(layout);
            }
            if (title != null && !title.isEmpty()) {
                builder.setTitle(title);
            }
            // Only null is skipped, so an empty Spanned is still set as the message.
            if (message != null) {
                builder.setMessage(message);
            }
            builder.setPositiveButton(context.getResources().getString(R.string.confirm), confirm);
            if (cancel != null) {
                builder.setNegativeButton(context.getResources().getString(R.string.cancel), cancel);
            }
            builder.setCancelable(false);
            builder.show();
        } catch (Exception e) {

        }
    }

    /**
     * All-String version. Both the title and the message are dropped when null or empty, so
     * calling it with two empty strings shows only the buttons and any layout.
     */
    public static void showStringDialog(Context context, View layout, String title, String message, final DialogInterface.OnClickListener confirm, DialogInterface.OnClickListener cancel) {
        try {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
            if (layout != null) {
                builder.setView(layout);
            }
            if (title != null && !title.isEmpty()) {
                builder.setTitle(title);
            }
            if (message != null && !message.isEmpty()) {
                builder.setMessage(message);
            }
            builder.setPositiveButton(context.getResources().getString(R.string.confirm), confirm);
            if (cancel != null) {
                builder.setNegativeButton(context.getResources().getString(R.string.cancel), cancel);
            }
            builder.setCancelable(false);
            builder.show();
        } catch (Exception e) {

        }
    }

    /**
     * No button is added, and true is passed to setCancelable.
     */
    public static void showInfoDialog(Context context, String title, String message) {
        try {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
            if (title != null && !title.isEmpty()) {
                builder.setTitle(title);
            }
            if (message != null && !message.isEmpty()) {
                builder.setMessage(message);
            }
            // With no buttons, the back key or a touch outside the dialog is the only way the user
            // can close it.
            builder.setCancelable(true);
            builder.show();
        } catch (Exception e) {

        }
    }

    /**
     * Shows a plain Dialog built from a custom layout, with one content text and two text views
     * that act as buttons. Each button runs its optional listener and then dismisses the dialog.
     * The window is as wide as the screen minus 40 dp and 30% of the screen tall.
     */
    public static void showCustomDialog(final Activity activity, View layout, final int contentTextId, final int leftTextId, final int rightTextId, final View.OnClickListener confirmListener, final View.OnClickListener cancelListener) {
        // This default layout, alert_dialog_custom_1, differs from the alert_dialog_custom layout
        // that most other custom methods fall back to.
        if (layout == null) {
            layout = LayoutInflater.from(activity).inflate(R.layout.alert_dialog_custom_1, null);
        }
        // Both holders start at 0 and are handed to PageUtil.getScreenSize. The width and height
        // read from them later are whatever that call leaves in them.
        final Callback<Integer> screenWidth = new Callback<>(0);
        final Callback<Integer> screenHeight = new Callback<>(0);
        PageUtil.getScreenSize(activity, screenWidth, screenHeight);
        try {
            final Dialog dialog = new Dialog(activity);
            // The no-title feature must be requested before setContentView, which is why this step
            // comes first. Requesting a window feature after the content is set throws an
            // exception.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layout);
            // The transparent window background lets the layout's own background and shape show
            // through, instead of the default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The height is 30% of screenHeight.getValue(), truncated. A value of 1920 gives 576.
            dialog.getWindow().setLayout(screenWidth.getValue() - dpToPx(activity, 40), (int) (screenHeight.getValue() * 0.3));
            // The content view is looked up on layout and the buttons on the dialog. Both searches
            // reach the same tree, because dialog.findViewById searches the window content, which
            // holds layout once setContentView has run.
            final TextView contentText = (TextView) layout.findViewById(R.id.content);
            final TextView leftText = (TextView) dialog.findViewById(R.id.confirm);
            final TextView rightText = (TextView) dialog.findViewById(R.id.cancel);
            // leftTextId, rightTextId and contentTextId must be valid string resources. An invalid
            // id throws, and the catch then drops the whole dialog.
            leftText.setText(leftTextId);
            rightText.setText(rightTextId);
            contentText.setText(contentTextId);
            // The listener runs while the dialog is still showing, and only afterwards is the
            // dialog dismissed. This keeps the order the same whether or not a listener was given.
            leftText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (confirmListener != null) {
                        confirmListener.onClick(v);
                    }
                    dialog.dismiss();
                }
            });
            // In this method the right button stays visible even when cancelListener is null. It
            // then just closes the dialog.
            rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cancelListener != null) {
                        cancelListener.onClick(v);
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Variant of showCustomDialog that takes the content as a String, falls back to the
     * alert_dialog_custom layout, and colours the content text and divider black before filling
     * them in.
     */
    public static void showCustomTextDialog(final Activity activity, View layout, String title, String content, final int leftTextId, final int rightTextId, final View.OnClickListener confirmListener, final View.OnClickListener cancelListener) {
        if (layout == null) {
            layout = LayoutInflater.from(activity).inflate(R.layout.alert_dialog_custom, null);
        }
        final Callback<Integer> screenWidth = new Callback<>(0);
        final Callback<Integer> screenHeight = new Callback<>(0);
        PageUtil.getScreenSize(activity, screenWidth, screenHeight);
        try {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layout);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Width example: a screen 1080 px wide at density 2.75 loses 110 px, leaving 970.
            // Height example: 30% of a screen 2340 px tall gives 702.
            dialog.getWindow().setLayout(screenWidth.getValue() - dpToPx(activity, 40), (int) (screenHeight.getValue() * 0.3));

            final TextView contentText = (TextView) layout.findViewById(R.id.content);
            View hr = layout.findViewById(R.id.content_hr);
            // A layout without R.id.content skips the recolouring here, but the setText below then
            // throws. The catch block then returns without showing anything, so the layout must
            // contain that id.
            if (contentText != null) {
                contentText.setTextColor(PageUtil.getColor(activity, R.color.colorBlack));
            }
            if (hr != null) {
                hr.setBackgroundColor(PageUtil.getColor(activity, R.color.colorBlack));
            }
            final TextView leftText = (TextView) dialog.findViewById(R.id.confirm);
            final TextView rightText = (TextView) dialog.findViewById(R.id.cancel);
            leftText.setText(leftTextId);
            rightText.setText(rightTextId);
            contentText.setText(content);
            leftText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (confirmListener != null) {
                        confirmListener.onClick(v);
                    }
                    dialog.dismiss();
                }
            });
            rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cancelListener != null) {
                        cancelListener.onClick(v);
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Shows a custom dialog for entering data, meant for a layout such as alert_login. Unlike the
     * other methods, it returns the Dialog so that the caller can close it later. The confirm
     * handler receives the dialog and the window's root view and does not dismiss anything itself.
     */
    public static Dialog showLoginDialog(final Activity activity, View layout, final int titleTextId, final String content, final int leftTextId, final int rightTextId, final OnCusAlertConfirmListener confirmListener, final View.OnClickListener cancelListener) {
        if (layout == null) {
            layout = LayoutInflater.from(activity).inflate(R.layout.alert_login, null);
        }
        final Callback<Integer> screenWidth = new Callback<>(0);
        final Callback<Integer> screenHeight = new Callback<>(0);
        PageUtil.getScreenSize(activity, screenWidth, screenHeight);
        // The dialog is created outside the try block, so it is returned even when a later
        // configuration step throws. In that case the returned dialog may never have been shown.
        final Dialog dialog = new Dialog(activity);
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layout);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The height is WRAP_CONTENT, so the window grows with the layout instead of taking a
            // fixed share of the screen.
            dialog.getWindow().setLayout(screenWidth.getValue() - dpToPx(activity, 40), WindowManager.LayoutParams.WRAP_CONTENT);
            final TextView titleText = layout.findViewById(R.id.title);
            View hr = layout.findViewById(R.id.title_hr);
            if (titleText != null) {
                titleText.setTextColor(PageUtil.getColor(activity, R.color.colorBlack));
            }
            if (hr != null) {
                hr.setBackgroundColor(PageUtil.getColor(activity, R.color.colorBlack));
            }
            TextView contentText = (TextView) layout.findViewById(R.id.content);
            final TextView leftText = (TextView) dialog.findViewById(R.id.confirm);
            final TextView rightText = (TextView) dialog.findViewById(R.id.cancel);
            leftText.setText(leftTextId);
            rightText.setText(rightTextId);
            // titleText is only checked for recolouring. Here it is used directly, so the layout
            // must contain R.id.title or the catch ends the setup.
            titleText.setText(titleTextId);
            // A null content keeps whatever text the layout already defines for R.id.content.
            if (content != null) {
                contentText.setText(content);

            }
            leftText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // v.getRootView() is the top of the dialog window's view tree, which lets the
                    // listener find input fields anywhere in the layout. Closing the dialog is
                    // left to the listener, which must therefore be non-null because it is called
                    // without a check.
                    confirmListener.onConfirmClick(dialog, v.getRootView());
                }
            });
            // With no cancel listener, the right button is hidden with GONE, so it takes up no
            // space and its click handler below can never fire.
            if (cancelListener == null) {
                rightText.setVisibility(View.GONE);
            }
            rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cancelListener != null) {
                        cancelListener.onClick(v);
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
        }
        // Callers may get a dialog that is already showing, or, if setup failed, one that was
        // never shown.
        return dialog;
    }

    /**
     * Same flow as showLoginDialog but with the content given as a resource id. It returns
     * nothing, and it does not recolour the title or divider.
     */
    public static void showConfirmLoginDialog(final Activity activity, View layout, final int titleTextId, final int contentTextId, final int leftTextId, final int rightTextId, final OnCusAlertConfirmListener confirmListener, final View.OnClickListener cancelListener) {
        if (layout == null) {
            layout = LayoutInflater.from(activity).inflate(R.layout.alert_login, null);
        }
        final Callback<Integer> screenWidth = new Callback<>(0);
        final Callback<Integer> screenHeight = new Callback<>(0);
        PageUtil.getScreenSize(activity, screenWidth, screenHeight);
        try {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layout);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(screenWidth.getValue() - dpToPx(activity, 40), WindowManager.LayoutParams.WRAP_CONTENT);
            final TextView titleText = layout.findViewById(R.id.title);
            View hr = layout.findViewById(R.id.title_hr);
            TextView contentText = (TextView) layout.findViewById(R.id.content);
            final TextView leftText = (TextView) dialog.findViewById(R.id.confirm);
            final TextView rightText = (TextView) dialog.findViewById(R.id.cancel);
            leftText.setText(leftTextId);
            rightText.setText(rightTextId);
            titleText.setText(titleTextId);
            contentText.setText(contentTextId);

            leftText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // As in showLoginDialog, dismissal is the confirm listener's job, and the
                    // listener must be non-null.
                    confirmListener.onConfirmClick(dialog, v.getRootView());
                }
            });
            if (cancelListener == null) {
                rightText.setVisibility(View.GONE);
            }
            rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cancelListener != null) {
                        cancelListener.onClick(v);
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Custom dialog on the alert_dialog_custom layout with a wrapped height. It colours the
     * content black and hides the right button when no cancel listener is given.
     */
    public static void showCustomDialogNoTitle(final Activity activity, View layout, final int contentTextId, final int leftTextId, final int rightTextId, final View.OnClickListener confirmListener, final View.OnClickListener cancelListener) {
        if (layout == null) {
            layout = LayoutInflater.from(activity).inflate(R.layout.alert_dialog_custom, null);
        }
        final Callback<Integer> screenWidth = new Callback<>(0);
        final Callback<Integer> screenHeight = new Callback<>(0);
        PageUtil.getScreenSize(activity, screenWidth, screenHeight);
        try {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layout);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(screenWidth.getValue() - dpToPx(activity, 40), WindowManager.LayoutParams.WRAP_CONTENT);

            final TextView contentText = (TextView) layout.findViewById(R.id.content);
            View hr = layout.findViewById(R.id.content_hr);
            if (contentText != null) {
                contentText.setTextColor(PageUtil.getColor(activity, R.color.colorBlack));
            }
            if (hr != null) {
                hr.setBackgroundColor(PageUtil.getColor(activity, R.color.colorBlack));
            }
            final TextView leftText = (TextView) dialog.findViewById(R.id.confirm);
            final TextView rightText = (TextView) dialog.findViewById(R.id.cancel);
            leftText.setText(leftTextId);
            rightText.setText(rightTextId);
            contentText.setText(contentTextId);
            leftText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (confirmListener != null) {
                        confirmListener.onClick(v);
                    }
                    dialog.dismiss();
                }
            });
            // Hiding the button is the only effect of a null cancelListener. The handler below
            // still guards against null.
            if (cancelListener == null) {
                rightText.setVisibility(View.GONE);
            }
            rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cancelListener != null) {
                        cancelListener.onClick(v);
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * String-content custom dialog that adapts its colouring to the layout. If the layout has a
     * title view, the title and its divider are coloured black. If not, the content and its
     * divider are coloured instead.
     */
    public static void showTitledCustomDialog(final Activity activity, View layout, final String content, final int leftTextId, final int rightTextId, final View.OnClickListener confirmListener, final View.OnClickListener cancelListener) {

        // This if has no braces, so only the inflate statement depends on layout being null.
        if (layout == null)
            layout = LayoutInflater.from(activity).inflate(R.layout.alert_dialog_custom, null);

        final Callback<Integer> screenWidth = new Callback<>(0);
        final Callback<Integer> screenHeight = new Callback<>(0);
        PageUtil.getScreenSize(activity, screenWidth, screenHeight);
        try {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layout);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(screenWidth.getValue() - dpToPx(activity, 40), WindowManager.LayoutParams.WRAP_CONTENT);
            final TextView titleText = layout.findViewById(R.id.title);
            View hr = layout.findViewById(R.id.title_hr);
            final TextView contentText = (TextView) layout.findViewById(R.id.content);
            View contentHr = layout.findViewById(R.id.content_hr);
            // Only one pair of views is recoloured. When a title exists, the content text keeps
            // the colour defined in the layout.
            if (titleText == null) {
                if (contentText != null) {
                    contentText.setTextColor(PageUtil.getColor(activity, R.color.colorBlack));
                }
                if (contentHr != null) {
                    contentHr.setBackgroundColor(PageUtil.getColor(activity, R.color.colorBlack));
                }
            } else {
                titleText.setTextColor(PageUtil.getColor(activity, R.color.colorBlack));
                if (hr != null) {
                    hr.setBackgroundColor(PageUtil.getColor(activity, R.color.colorBlack));
                }
            }
            final TextView leftText = (TextView) dialog.findViewById(R.id.confirm);
            final TextView rightText = (TextView) dialog.findViewById(R.id.cancel);
            leftText.setText(leftTextId);
            rightText.setText(rightTextId);
            // The content is set regardless of which branch ran, so the layout needs R.id.content
            // even when it has a title.
            contentText.setText(content);
            leftText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (confirmListener != null) {
                        confirmListener.onClick(v);
                    }
                    dialog.dismiss();
                }
            });
            if (cancelListener == null) {
                rightText.setVisibility(View.GONE);
            }
            rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cancelListener != null) {
                        cancelListener.onClick(v);
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Same as showCustomDialogNoTitle, plus a caller listener that runs when the user cancels the
     * dialog.
     */
    public static void showCancelableCustomDialog(final Activity activity, View layout, final int contentTextId, final int leftTextId, final int rightTextId, final View.OnClickListener confirmListener, final View.OnClickListener cancelListener, DialogInterface.OnCancelListener dismissListener) {
        if (layout == null) {
            layout = LayoutInflater.from(activity).inflate(R.layout.alert_dialog_custom, null);
        }
        final Callback<Integer> screenWidth = new Callback<>(0);
        final Callback<Integer> screenHeight = new Callback<>(0);
        PageUtil.getScreenSize(activity, screenWidth, screenHeight);
        try {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layout);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(screenWidth.getValue() - dpToPx(activity, 40), WindowManager.LayoutParams.WRAP_CONTENT);

            final TextView contentText = (TextView) layout.findViewById(R.id.content);
            View hr = layout.findViewById(R.id.content_hr);
            if (contentText != null) {
                contentText.setTextColor(PageUtil.getColor(activity, R.color.colorBlack));
            }
            if (hr != null) {
                hr.setBackgroundColor(PageUtil.getColor(activity, R.color.colorBlack));
            }
            final TextView leftText = (TextView) dialog.findViewById(R.id.confirm);
            final TextView rightText = (TextView) dialog.findViewById(R.id.cancel);
            leftText.setText(leftTextId);
            rightText.setText(rightTextId);
            contentText.setText(contentTextId);
            leftText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (confirmListener != null) {
                        confirmListener.onClick(v);
                    }
                    dialog.dismiss();
                }
            });
            if (cancelListener == null) {
                rightText.setVisibility(View.GONE);
            }
            rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cancelListener != null) {
                        cancelListener.onClick(v);
                    }
                    dialog.dismiss();
                }
            });
            // The OnCancelListener fires when the dialog is cancelled by the back key or a touch
            // outside it. It does not fire when the buttons close the dialog, because dismiss() is
            // not a cancel.
            dialog.setOnCancelListener(dismissListener);
            dialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Shows a fixed-size custom dialog from a string resource. It needs only a Context, not an
     * Activity, and skips the screen-size lookup.
     */
    public static void showSmallDialog(Context context, View layout, String tag, int stringId, final View.OnClickListener confirmListener, final View.OnClickListener cancelListener) {
        if (layout == null) {
            layout = LayoutInflater.from(context).inflate(R.layout.alert_dialog_custom, null);
        }
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layout);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The size is fixed in dp instead of following the screen. For example, at density 2.0
            // the window is 480 by 284 px.
            dialog.getWindow().setLayout(dpToPx(context, 240), dpToPx(context, 142));


            final TextView contentText = (TextView) layout.findViewById(R.id.content);
            View hr = layout.findViewById(R.id.content_hr);
            if (contentText != null) {
                contentText.setTextColor(PageUtil.getColor(context, R.color.colorBlack));
            }
            if (hr != null) {
                hr.setBackgroundColor(PageUtil.getColor(context, R.color.colorBlack));
            }


            // The button labels are not set here, so they show whatever text the layout defines.
            final TextView confirmButton = (TextView) dialog.findViewById(R.id.confirm);
            final TextView cancelButton = (TextView) dialog.findViewById(R.id.cancel);
            // stringId is resolved explicitly. An id that matches no resource throws, and the
            // catch then drops the dialog.
            contentText.setText(context.getResources().getString(stringId));
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (confirmListener != null) {
                        confirmListener.onClick(v);
                    }
                    dialog.dismiss();
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cancelListener != null) {
                        cancelListener.onClick(v);
                    }
                    dialog.dismiss();
                }
            });


            dialog.show();
        } catch (Exception e) {
        }

    }

    /**
     * Receives the DatePicker itself on confirm, so the caller can read the date that was finally
     * chosen from it.
     */
    public interface OnDatePickerListener {
        void onPosClick(DialogInterface dialog, int which, DatePicker datePicker);
    }

    /**
     * Shows an AlertDialog holding a DatePicker with confirm and cancel buttons. Unlike the dialog
     * methods above, there is no try block, so inflation or lookup failures reach the caller.
     * month follows DatePicker's zero-based numbering, so January is 0.
     */
    public static void showDatePickerDialog(Context context, int year, int month, int day, @NonNull final DatePicker.OnDateChangedListener changeListener, final OnDatePickerListener pickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_datepicker, null);
        final DatePicker datePicker = (DatePicker) layout.findViewById(R.id.date_picker);
        // Hides the calendar panel so that the picker shows only its spinners, in the modes where
        // that setting applies.
        datePicker.setCalendarViewShown(false);

        // init sets the starting date and registers changeListener, which then runs on every
        // change the user makes before confirming.
        datePicker.init(year, month, day, changeListener);


        builder.setView(layout);

        // pickListener is called without a null check when confirm is tapped, so callers must
        // supply it. After it returns, AlertDialog dismisses the dialog.
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pickListener.onPosClick(dialog, which, datePicker);
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // cancel() closes the dialog through the cancel path, so any cancel listener on
                // the dialog runs. None is set here.
                dialog.cancel();
            }
        });
        builder.create().show();
    }

    /**
     * Opens the platform DatePickerDialog on a date parsed from three text fields. Any field that
     * is not numeric falls back to the matching part of today's date.
     */
    public static void showDateDialog(Context context, String birth_year, String birth_month, String birth_day, @NonNull DatePickerDialog.OnDateSetListener changeListener) {
        Date date = new Date();
        // parseInt throws NumberFormatException for text that passes isNumeric but is not numeric.
        // Nothing in this method catches it.
        int year = NetworkUtil.isNumeric(birth_year) ? Integer.parseInt(birth_year) : TimeUtil.yearOf(date);
        // Both the parsed text and TimeUtil.monthOfYear are treated as 1-based and shifted down by
        // one, because DatePickerDialog takes a zero-based month. For example, "3" becomes 2,
        // which is March.
        int month = (NetworkUtil.isNumeric(birth_month) ? Integer.parseInt(birth_month) : TimeUtil.monthOfYear(date)) - 1;
        int day = NetworkUtil.isNumeric(birth_day) ? Integer.parseInt(birth_day) : TimeUtil.dayOfMonth(date);
        // The chosen date reaches changeListener with a zero-based month, so callers add 1 to turn
        // it back into the 1-based form this method accepts.
        new DatePickerDialog(context, changeListener, year, month, day).show();
    }

    /**
     * Combines the text parsing of showDateDialog with the confirm and cancel AlertDialog of
     * showDatePickerDialog.
     */
    public static void showDatePickerWithConfirm(Context context, String birth_year, String birth_month, String birth_day, @NonNull final DatePicker.OnDateChangedListener changeListener, final OnDatePickerListener pickListener) {
        Date date = new Date();
        // Each field falls back to today's date independently. A numeric year with a blank month
        // and day therefore opens on today's month and day in that year.
        int year = NetworkUtil.isNumeric(birth_year) ? Integer.parseInt(birth_year) : TimeUtil.yearOf(date);
        int month = (NetworkUtil.isNumeric(birth_month) ? Integer.parseInt(birth_month) : TimeUtil.monthOfYear(date)) - 1;
        int day = NetworkUtil.isNumeric(birth_day) ? Integer.parseInt(birth_day) : TimeUtil.dayOfMonth(date);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_datepicker, null);
        final DatePicker datePicker = (DatePicker) layout.findViewById(R.id.date_picker);
        datePicker.setCalendarViewShown(false);

        datePicker.init(year, month, day, changeListener);


        builder.setView(layout);

        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pickListener.onPosClick(dialog, which, datePicker);
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }

    /**
     * Gets the dialog and the root view of its window when confirm is tapped, and is responsible
     * for dismissing the dialog when it is done.
     */
    public interface OnCusAlertConfirmListener {
        void onConfirmClick(Dialog dialog, View layoutView);
    }

    /**
     * Shows a non-cancelable appcompat dialog whose message goes into a text view from the
     * html_alert_view layout, with line breaks replaced by <br> tags.
     */
    public static void showHtmlDialog(Context context, String title, String message, DialogInterface.OnClickListener confirm, DialogInterface.OnClickListener cancel) {
        // Inflation and the text update happen before the try block, so a failure there reaches
        // the caller instead of being swallowed.
        View view = LayoutInflater.from(context).inflate(R.layout.html_alert_view, null);
        TextView textView = view.findViewById(R.id.message);
        if (message != null) {
            message = message.trim();
            // The alternatives are tried left to right. "a\r\nb" becomes "a<br>b", while "a\n\rb"
            // becomes "a<br><br>b", because \n is matched on its own before the \n\r alternative
            // is reached.
            message = message.replaceAll("(\r\n|\r|\n|\n\r)", "<br>");
            textView.setText(message);
        }
        try {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
            builder.setView(view);
            // The title is passed even when it is null, unlike the String-title methods above,
            // which skip a null or empty title.
            builder.setTitle(title);
            builder.setPositiveButton(context.getResources().getString(R.string.confirm), confirm);
            if (cancel != null) {
                builder.setNegativeButton(context.getResources().getString(R.string.cancel), cancel);
            }
            builder.setCancelable(false);
            builder.show();
        } catch (Exception e) {

        }
    }

    /**
     * Shows the alert_web layout with a title and a message whose line breaks become <br> tags.
     * The window is as wide as the screen minus 40 dp with a wrapped height. It cannot be
     * cancelled, so it closes only through its buttons.
     */
    public static void showWebDialog(Activity activity, String title, String message, final View.OnClickListener confirmListener, final View.OnClickListener cancelListener) {
        View layout = LayoutInflater.from(activity).inflate(R.layout.alert_web, null);
        final Callback<Integer> screenWidth = new Callback<>(0);
        final Callback<Integer> screenHeight = new Callback<>(0);
        PageUtil.getScreenSize(activity, screenWidth, screenHeight);
        try {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layout);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(screenWidth.getValue() - dpToPx(activity, 40), WindowManager.LayoutParams.WRAP_CONTENT);
            final TextView titleText = layout.findViewById(R.id.title);
            View hr = layout.findViewById(R.id.title_hr);
            if (titleText != null) {
                titleText.setTextColor(PageUtil.getColor(activity, R.color.colorBlack));
            }
            if (hr != null) {
                hr.setBackgroundColor(PageUtil.getColor(activity, R.color.colorBlack));
            }
            // The cast requires R.id.content in alert_web to be an HTMLTextView. Any other view
            // type throws ClassCastException, which the catch drops.
            TextView contentText = (HTMLTextView) layout.findViewById(R.id.content);
            final TextView leftText = (TextView) dialog.findViewById(R.id.confirm);
            final TextView rightText = (TextView) dialog.findViewById(R.id.cancel);
            // The right button is shown only when there is a cancel listener to run. Otherwise the
            // confirm button is the only way out.
            rightText.setVisibility(cancelListener == null ? View.GONE : View.VISIBLE);
            if (title != null) {
                titleText.setText(title);
            }
            if (message != null) {
                message = message.trim();
                // Same trimming and line-break conversion as showHtmlDialog, so the same examples
                // apply.
                message = message.replaceAll("(\r\n|\r|\n|\n\r)", "<br>");
                contentText.setText(message);
            }
            leftText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (confirmListener != null) {
                        confirmListener.onClick(v);
                    }
                    dialog.dismiss();
                }
            });
            rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cancelListener != null) {
                        cancelListener.onClick(v);
                    }
                    dialog.dismiss();
                }
            });
            // Because the dialog is not cancelable, the back key and touches outside are both
            // ignored, and only leftText or rightText close it.
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Custom dialog that ignores touches outside it but can still be closed with the back key,
     * since only outside touches are turned off. Both buttons always stay visible.
     */
    public static void showLockedCustomDialog(final Activity activity, View layout, final int contentTextId, final int leftTextId, final int rightTextId, final View.OnClickListener confirmListener, final View.OnClickListener cancelListener) {
        if (layout == null) {
            layout = LayoutInflater.from(activity).inflate(R.layout.alert_dialog_custom, null);
        }
        final Callback<Integer> screenWidth = new Callback<>(0);
        final Callback<Integer> screenHeight = new Callback<>(0);
        PageUtil.getScreenSize(activity, screenWidth, screenHeight);
        try {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // This is set before setContentView. It affects only touches outside the dialog, and
            // back-key cancellation stays enabled.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(layout);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(screenWidth.getValue() - dpToPx(activity, 40), WindowManager.LayoutParams.WRAP_CONTENT);

            final TextView contentText = (TextView) layout.findViewById(R.id.content);
            View hr = layout.findViewById(R.id.content_hr);
            if (contentText != null) {
                contentText.setTextColor(PageUtil.getColor(activity, R.color.colorBlack));
            }
            if (hr != null) {
                hr.setBackgroundColor(PageUtil.getColor(activity, R.color.colorBlack));
            }
            final TextView leftText = (TextView) dialog.findViewById(R.id.confirm);
            final TextView rightText = (TextView) dialog.findViewById(R.id.cancel);
            leftText.setText(leftTextId);
            rightText.setText(rightTextId);
            contentText.setText(contentTextId);
            leftText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (confirmListener != null) {
                        confirmListener.onClick(v);
                    }
                    dialog.dismiss();
                }
            });

            // There is no visibility change here, so the right button shows even when
            // cancelListener is null. It then just closes the dialog.
            rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cancelListener != null) {
                        cancelListener.onClick(v);
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * This is the String-content variant of showLockedCustomDialog. Its height is fixed at 30% of
     * screenHeight.getValue() rather than wrapping the content.
     */
    public static void showLockedTextDialog(final Activity activity, View layout, final String content, final int leftTextId, final int rightTextId, final View.OnClickListener confirmListener, final View.OnClickListener cancelListener) {
        // Falls back to the same alert_dialog_custom layout as showLockedCustomDialog.
        if (layout == null) {
            layout = LayoutInflater.from(activity).inflate(R.layout.alert_dialog_custom, null);
        }
        final Callback<Integer> screenWidth = new Callback<>(0);
        final Callback<Integer> screenHeight = new Callback<>(0);
        PageUtil.getScreenSize(activity, screenWidth, screenHeight);
        try {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // As in showLockedCustomDialog, touches outside are ignored but the back key can still
            // cancel the dialog.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(layout);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(screenWidth.getValue() - dpToPx(activity, 40), (int) (screenHeight.getValue() * 0.3));
            final TextView contentText = (TextView) layout.findViewById(R.id.content);
            View hr = layout.findViewById(R.id.content_hr);
            if (contentText != null) {
                contentText.setTextColor(PageUtil.getColor(activity, R.color.colorBlack));
            }
            if (hr != null) {
                hr.setBackgroundColor(PageUtil.getColor(activity, R.color.colorBlack));
            }
            final TextView leftText = (TextView) dialog.findViewById(R.id.confirm);
            final TextView rightText = (TextView) dialog.findViewById(R.id.cancel);
            leftText.setText(leftTextId);
            rightText.setText(rightTextId);
            contentText.setText(content);
            leftText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (confirmListener != null) {
                        confirmListener.onClick(v);
                    }
                    dialog.dismiss();
                }
            });
            rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cancelListener != null) {
                        cancelListener.onClick(v);
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * This is the resource-id variant of the first showConfirmDialog. msg is a string resource id
     * passed to setMessage.
     */
    public static void showConfirmDialogWithMessage(Context context, int titleId, int msg, DialogInterface.OnClickListener confirm) {
        try {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
            builder.setTitle(titleId);
            // The resource id is resolved to text by the builder. An id that matches no resource
            // throws, and the catch drops the dialog.
            builder.setMessage(msg);
            if (confirm == null) {
                builder.setPositiveButton(context.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
            } else {
                builder.setPositiveButton(context.getResources().getString(R.string.confirm), confirm);
            }
            // As in the first showConfirmDialog, the dialog is not cancelable, so the confirm
            // button is the only way to close it.
            builder.setCancelable(false);
            builder.show();
        } catch (Exception e) {

        }
    }

}
