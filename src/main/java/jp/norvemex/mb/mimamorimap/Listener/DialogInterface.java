/*
 * Implements android.content.DialogInterface and Parcelable with empty bodies: cancel and dismiss
 * do nothing, and parceling writes and reads no data. The public button constants copy the
 * platform values, and the deprecated BUTTON1 to BUTTON3 alias positive, negative and neutral. The
 * nested listener interfaces are package-private and are typed on this class rather than on the
 * platform interface, so only code in this package can implement or refer to them.
 */
package jp.norvemex.mb.mimamorimap.Listener;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.KeyEvent;

/**
 *
 * 嘘クラスDialogInterface.
 * <p/>
 * {@link android.content.DialogInterface}を実装するだけで、何も処理をしない代用クラスです。
 */
@SuppressLint("ParcelCreator")
public class DialogInterface implements android.content.DialogInterface, Parcelable
{
    /**
     * The identifier for the positive button.
     */
    public static final int BUTTON_POSITIVE = -1;
    /**
     * The identifier for the negative button.
     */
    public static final int BUTTON_NEGATIVE = -2;
    /**
     * The identifier for the neutral button.
     */
    public static final int BUTTON_NEUTRAL = -3;
    /**
     * @deprecated Use {@link #BUTTON_POSITIVE}
     */
    @Deprecated
    public static final int BUTTON1 = BUTTON_POSITIVE;
    /**
     * @deprecated Use {@link #BUTTON_NEGATIVE}
     */
    @Deprecated
    public static final int BUTTON2 = BUTTON_NEGATIVE;
    /**
     * @deprecated Use {@link #BUTTON_NEUTRAL}
     */
    @Deprecated
    public static final int BUTTON3 = BUTTON_NEUTRAL;

    /**
     * Rebuilds instances through the protected constructor, which reads nothing from the Parcel;
     * this matches writeToParcel, which writes nothing.
     */
    public static final Creator<DialogInterface> CREATOR = new Creator<DialogInterface>()
    {
        @Override
        public DialogInterface createFromParcel(final Parcel source)
        {
            return new DialogInterface(source);
        }

        @Override
        public DialogInterface[] newArray(final int size)
        {
            // Only allocates a null-filled array of the requested size; no instances are created.
            return new DialogInterface[size];
        }
    };

    /**
     * Parcelableを継承した場合のコンストラクタ、メソッドです。
     * @param in 読み込み元のParcel
     */
    protected DialogInterface(final Parcel in)
    {
    }

    /**
     * Both cancel and dismiss are no-ops, and no listener is stored, so nothing is notified when
     * they are called.
     */
    @Override
    public void cancel()
    {

    }

    @Override
    public void dismiss()
    {

    }

    @Override
    public int describeContents()
    {
        // Zero flags no special contents, such as file descriptors, in the parcelled form.
        return 0;
    }

    /**
     * Writes nothing, so the parcel carries no state and every unparcelled instance is equivalent.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
    }

    interface OnCancelListener
    {
        void onCancel(final DialogInterface dialog);
    }

    interface OnDismissListener
    {
        void onDismiss(final DialogInterface dialog);
    }

    interface OnShowListener
    {
        void onShow(final DialogInterface dialog);
    }

    interface OnClickListener
    {
        void onClick(final DialogInterface dialog, final int which);
    }

    interface OnMultiChoiceClickListener
    {
        void onClick(final DialogInterface dialog, final int which, final boolean isChecked);
    }

    interface OnKeyListener
    {
        boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event);
    }
}
