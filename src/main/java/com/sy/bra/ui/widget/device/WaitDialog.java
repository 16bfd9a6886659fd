package com.sy.bra.ui.widget.device;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sy.bra.R;

/**
 * Wait dialog shared through one static instance, reached via getInstance and dismissDialog.
 */
public class WaitDialog extends Dialog {
    private static WaitDialog instance = null;
    public WaitDialog(Context context, int theme) {
        super(context, theme);

    }

    public WaitDialog(Context context) {
        super(context);
    }

    /**
     * The dialog is created with the first context passed; later calls with the same context
     * reuse it, and another context gets a new one. Every call dismisses it first, so the caller
     * must call show(). Touches outside the dialog do not cancel it.
     */
    public static WaitDialog getInstance(Context context,String msg){
        // The dialog's context wraps the one it was made with in its theme.
        if(instance == null || ((ContextWrapper) instance.getContext()).getBaseContext() != context){
          instance = new Builder(context).create();
          instance.setCanceledOnTouchOutside(false);
        }
        instance.dismiss();
        // The message goes to the layout's message view, which the dialog shows.
        ((TextView) instance.findViewById(R.id.id_wait_title)).setText(msg);
        return instance;
    }

    /**
     * Does nothing before the first getInstance call.
     */
    public static void dismissDialog(){
        if(instance != null){
            instance.dismiss();
        }
    }


    public static class Builder {
        private Context context;
        private String message;
        private String title;
        private String positiveButtonText;
        private String negativeButtonText;
        private View contentView;

        @BindView(R.id.id_wait_title)
        TextView tv_msg;

        @BindView(R.id.id_wait_main_title)
        TextView tv_title;

        private DialogInterface.OnClickListener
                positiveButtonClickListener,
                negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set the Dialog message from String
         */
        public Builder setMessage(String message) {
            this.message = message;
            // tv_msg is bound only inside create(), so this method is valid only after create()
            // has run.
            tv_msg.setText(message);
            return this;
        }

        /**
         * Set the Dialog message from resource
         */
        public Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            tv_msg.setText(this.message);
            return this;
        }

        /**
         * Set the Dialog title from resource
         */
        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            // An empty title leaves tv_title at its layout visibility. A null title throws
            // NullPointerException.
            if(!this.title.equals("")){
                tv_title.setVisibility(View.VISIBLE);
                // Passes the resource id, so setText resolves the string again.
                tv_title.setText(title);
            }
            return this;
        }


        /**
         * Set the Dialog title from String
         */
        public Builder setTitle(String title) {
            this.title = title;
            if(!this.title.equals("")){
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText(title);
            }

            return this;
        }

        /**
         * Set a custom content view for the Dialog.
         */
        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * Set the positive button resource and it's listener
         */
        public Builder setPositiveButton(int positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = (String) context
                    .getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * Set the positive button text and it's listener
         */
        public Builder setPositiveButton(String positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * Set the negative button resource and it's listener
         */
        public Builder setNegativeButton(int negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = (String) context
                    .getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Set the negative button text and it's listener
         */
        public Builder setNegativeButton(String negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Create the custom dialog
         */
        public WaitDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final WaitDialog dialog = new WaitDialog(context,
                    R.style.CustomDialog);
            View layout = inflater.inflate(R.layout.dialog_wait, null);
            // This layout wraps its content in both directions, while the connect dialog is full
            // width.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Binds tv_msg and tv_title to this builder. The setMessage and setTitle views depend
            // on this having run.
            ButterKnife.bind(this,layout);



            dialog.setContentView(layout);
            return dialog;
        }
    }
}
