/*
 * Drives member check-in for the location chosen by AppStorage.position, which must be a valid
 * index into the list given to the constructor. When that location's checkIn is "0" and no barcode
 * is stored, a dialog collects one, downloads a QR image for it and then opens
 * BarcodeDisplayActivity. When a barcode is already stored, that screen opens at once. Any other
 * checkIn value shows an alert that the option is unavailable.
 */
package com.drarino.mobile.adapters.menuactions;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.drarino.mobile.R;
import com.drarino.mobile.beans.LocationBean;
import com.drarino.mobile.ui.AppStorage;
import com.drarino.mobile.ui.BarcodeDisplayActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

public class MemberCheckingAction implements FbAnimMenuAction {
    private ArrayList<LocationBean> locationBeans;

    public MemberCheckingAction(ArrayList<LocationBean> locationBeans) {
        this.locationBeans = locationBeans;
    }

    @Override
    public void execute(final MenuActionContext menuContext) {
        if (locationBeans.get(AppStorage.position).checkIn.equals("0")) {
            // A null or empty stored barcode counts as none, so the user is sent to the entry
            // dialog.
            if (AppStorage.getBarCode(menuContext.getActivity().getApplicationContext()) == null
                    || AppStorage.getBarCode(menuContext.getActivity().getApplicationContext()).length() == 0) {
                Dialog dialog = new Dialog(menuContext.getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.membercheckin);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);
                final EditText edit = (EditText) dialog.findViewById(R.id.barcodeScannerField);
                String barCode = AppStorage.getBarCode(menuContext.getActivity());
                if (barCode != null)
                    edit.setText(barCode);
                Button enter = (Button) dialog.findViewById(R.id.enterbarcode);
                enter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Empty input shows an alert and leaves the entry dialog open for another
                        // try.
                        if (!edit.getText().toString().isEmpty()) {
                            final String barcode = edit.getText().toString();
                            // the QR image is fetched off the UI thread; its screen opens once it is cached
                            new AsyncTask<Object, Object, Object>() {
                                @Override
                                protected Object doInBackground(Object... params) {
                                    // barCodeEntered blocks on the network, so it runs in
                                    // doInBackground. onPostExecute then opens the display screen
                                    // on the UI thread, whether the image was written or the
                                    // download failed.
                                    barCodeEntered(barcode, menuContext.getActivity());
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Object result) {
                                    // Screen index 0 is recorded just before the display screen
                                    // starts.
                                    AppStorage.selectedScreen = 0;
                                    menuContext.getCurrentFragment().startActivity(
                                            new Intent(menuContext.getActivity(), BarcodeDisplayActivity.class));
                                }
                            }.execute();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(menuContext.getActivity());
                            builder.setMessage("Please enter Some thing");
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            builder.show();
                        }
                    }

                });
                dialog.show();
            } else {
                // With a stored barcode the display screen opens directly and the hosting activity
                // finishes. The dialog path, by contrast, leaves the activity running.
                menuContext.getCurrentFragment()
                        .startActivity(
                                new Intent(menuContext.getActivity(),
                                        BarcodeDisplayActivity.class));
                menuContext.getActivity().finish();
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(menuContext.getActivity());
            builder.setMessage("Currently This Option Is Unavailable for this Current Branch");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.show();
        }
    }

    /**
     * Runs on the AsyncTask's background thread. The barcode is stored before the download, so it
     * is kept even if fetching the image fails.
     */
    public void barCodeEntered(String barcode, Activity activity) {
        AppStorage.setBarCode(activity, barcode);
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            String sizeofQRCode = "300x300";
            // Download a QR code image for the barcode and cache it as a JPEG
            String qrCodeString = "https://chart.googleapis.com/chart?chs=" + sizeofQRCode
                    + "&cht=qr&chl=" + URLEncoder.encode(barcode);
            InputStream inputStream = new URL(qrCodeString).openStream();
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            // Writes to the app's cache directory under a fixed file name, so each new barcode
            // overwrites the previous image. The JPEG is saved at quality 100.
            FileOutputStream outputStream = new FileOutputStream(new File(activity.getCacheDir(), "barcode33.jpg"));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
