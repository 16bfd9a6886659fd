/*
 * Builds the device-connection dialog. The Builder stores button listeners and a connection flag.
 * create() inflates device_connect_hint into a dialog with the CustomDialog theme, binds the
 * layout's views and clicks to the Builder, then adjusts the views according to the flag. Clicks
 * on the auto and search buttons reach the Builder's onClick, which forwards each one to the
 * listener set for that button. setConnect must be called before create(), because only create()
 * reads the flag; the button listeners are read at click time, so they may be set before or after.
 */
package com.sy.bra.ui.widget.device;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sy.bra.R;

public class DeviceConnectManagerDialog extends Dialog {

    public DeviceConnectManagerDialog(Context context, int theme) {
        super(context, theme);

    }

    public DeviceConnectManagerDialog(Context context) {
        super(context);
    }


    public static class Builder {
        private Context context;
        private String message;
        private String title;
        private String positiveButtonText;
        private String negativeButtonText;
        private View contentView;

        /**
         * Both listeners are read on every click; while one is null, clicks on its button do
         * nothing.
         */
        private View.OnClickListener autoButtonClickListener;
        private View.OnClickListener searchButtonClickListener;
        /**
         * This field and the two TextViews below are set by the bind call in create() and stay
         * null until then.
         */
        @BindView(R.id.id_connect_auto)
        LinearLayout ll_auto;

        private DialogInterface.OnClickListener
                positiveButtonClickListener,
                negativeButtonClickListener;
        @BindView(R.id.id_connect_title)
        TextView tv_title;
        @BindView(R.id.id_connect_search_hint)
        TextView tv_search_hint;

        /**
         * Read once by initView during create(); changing it afterwards does not alter a dialog
         * that already exists.
         */
        private boolean _isConnected = false;
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set the Dialog message from String
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Set the Dialog message from resource
         */
        public Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        /**
         * Set the Dialog title from resource
         */
        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }


        /**
         * Set the Dialog title from String
         */
        public Builder setTitle(String title) {
            this.title = title;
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
         * The listener is called with the clicked auto view itself, not with the dialog.
         */
        public Builder setAutoButton(View.OnClickListener listener){
            this.autoButtonClickListener = listener;
            return this;
        }

        public Builder setSearchButton(View.OnClickListener listener){
            this.searchButtonClickListener = listener;
            return this;
        }

        /**
         * Returns void, unlike the other setters, so it cannot be chained; call it on the builder
         * before create().
         */
        public void setConnect(boolean _isConnected){
            this._isConnected = _isConnected;
        }


        public Builder setNegativeButton(int negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = (String) context
                    .getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }


        public Builder setNegativeButton(String negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }


        /**
         * Each call makes a new dialog and rebinds this builder's view fields to the new layout,
         * so after two calls the fields and clicks refer to the second dialog's views.
         */
        public DeviceConnectManagerDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final DeviceConnectManagerDialog dialog = new DeviceConnectManagerDialog(context,
                    R.style.CustomDialog);
            View layout = inflater.inflate(R.layout.device_connect_hint, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Binding must come before initView, which dereferences the bound fields.
            ButterKnife.bind(this,layout);
            dialog.setContentView(layout);
            initView();
            return dialog;
        }

        private void initView(){
            // When connected, the auto row becomes GONE and leaves no gap. When not connected, the
            // title switches to str_disconnect_device and the search hint becomes INVISIBLE, so
            // its space is kept.
            if(_isConnected){
                ll_auto.setVisibility(View.GONE);
            }else{
                tv_title.setText(context.getString(R.string.str_disconnect_device));
                tv_search_hint.setVisibility(View.INVISIBLE);
            }
        }

        @OnClick({R.id.id_connect_auto, R.id.id_connect_search})
        public void onClick(View view){
            // A click is ignored only when the tapped button has no listener.
            if(view.getId() == R.id.id_connect_search
                    ? searchButtonClickListener == null : autoButtonClickListener == null){
                return;
            }else{
                // Only the two bound ids reach this method, so any id other than id_connect_search
                // is the auto button, whose listener the check above has already found non-null.
                switch (view.getId()){
                    case R.id.id_connect_search:
                        searchButtonClickListener.onClick(view);
                        break;
                    default:
                        autoButtonClickListener.onClick(view);
                        break;
                }
            }
        }
    }
}
