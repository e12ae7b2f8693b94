/*
 * Runs a Foursquare check-in from the menu. It authorizes the user with FoursquareApp, and on
 * success it reads the last known location, lists nearby venues in a dialog and posts a check-in
 * for the tapped venue. Control flows through the FsqAuthListener callbacks, which are registered
 * before authorize() so they have a target. The venue lookup runs on whichever thread delivers
 * onSuccess, while the check-in request runs in an AsyncTask and reports only failure.
 */
package com.drarino.mobile.adapters.menuactions;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.drarino.mobile.R;
import com.drarino.mobile.fscheckin.FoursquareApp;
import com.drarino.mobile.fscheckin.FsqVenue;
import com.drarino.mobile.fscheckin.NearbyAdapter;
import com.drarino.mobile.util.ClientConfig;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class FoursquareAction implements FbAnimMenuAction {

    /**
     * Both credentials come from the shared ClientConfig and are read once, when this class loads.
     */
    public static final String CLIENT_ID = ClientConfig.getInstance().foursquare_client_id;
    public static final String CLIENT_SECRET = ClientConfig.getInstance().foursquare_client_secret;

    /**
     * Returns an empty list when getNearby throws, so the caller treats a failed lookup the same
     * as having no nearby venues.
     */
    private ArrayList<FsqVenue> loadNearbyPlaces(double latitude, double longitude, FoursquareApp mFsqApp) {
        ArrayList<FsqVenue> mNearbyList = new ArrayList<FsqVenue>();
        try {
            mNearbyList = mFsqApp.getNearby(latitude, longitude);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mNearbyList;
    }

    @Override
    public void execute(final MenuActionContext menuContext) {


        final FoursquareApp mFsqApp = new FoursquareApp(menuContext.getActivity(), CLIENT_ID, CLIENT_SECRET);
        final NearbyAdapter mAdapter = new NearbyAdapter(menuContext.getActivity());
        // The dialog is built anew on each execute, but it is shown only after authorization
        // succeeds and a location fix exists.
        final Dialog venuesDialog = new Dialog(menuContext.getActivity());
        venuesDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        venuesDialog.setCancelable(true);
        venuesDialog.setCanceledOnTouchOutside(true);
        venuesDialog.setContentView(R.layout.venueslist);

        FoursquareApp.FsqAuthListener listener = new FoursquareApp.FsqAuthListener() {

            @Override
            public void onSuccess() {
                LocationManager locationManager = (LocationManager) menuContext.getActivity().getSystemService(Context.LOCATION_SERVICE);
                // GPS is tried first and the network provider's cached fix is the fallback. No
                // fresh location request is made, so both can be null.
                Location currlocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (currlocation == null)
                    currlocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

                // With no cached fix from either provider, the user gets a toast and no dialog
                // appears.
                if (currlocation != null) {
                    Toast.makeText(menuContext.getActivity(), "Connected as " + mFsqApp.getUserName(),
                            Toast.LENGTH_SHORT).show();
                    venuesDialog.show();
                    final TextView tv = (TextView) venuesDialog.findViewById(R.id.textView1);
                    final Double latitude = currlocation.getLatitude();
                    final Double longitude = currlocation.getLongitude();


                    final ArrayList<FsqVenue> mNearbyList = loadNearbyPlaces(latitude, longitude, mFsqApp);
                    final ListView mListView = (ListView) venuesDialog.findViewById(R.id.venueslist);

                    mAdapter.setData(mNearbyList);
                    // An empty venue result shows the textView1 message and hides the list.
                    if (mAdapter == null || mAdapter.getCount() <= 0) {
                        tv.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    } else {
                        tv.setVisibility(View.GONE);
                        mListView.setAdapter(mAdapter);

                        // position indexes mNearbyList, the same list given to the adapter, so
                        // each tapped row maps to its venue.
                        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(
                                    AdapterView<?> parent
                                    , View v
                                    , final int position
                                    , long arg3) {
                                // checks in off the UI thread and says so if it failed
                                new AsyncTask<Object, Object, Boolean>() {
                                    @Override
                                    protected Boolean doInBackground(Object... params) {
                                        try {

                                            // The check-in is a single POST whose venue ID, fixed
                                            // shout and broadcast values and token all travel in
                                            // the query string, with no body.
                                            final HttpPost post = new HttpPost(
                                                    "https://api.foursquare.com/v2/checkins/add?venueId="
                                                            + mNearbyList.get(position).id
                                                            + "&shout=great...." + "&broadcast=public" + "&oauth_token=" + mFsqApp.mAccessToken);
                                            final HttpClient hc =
                                                    new DefaultHttpClient();
                                            final HttpResponse rp = hc.execute(post);
                                            // Only HTTP 200 counts as success, and the body is
                                            // read to consume the response. Any other status, or
                                            // any exception, yields false.
                                            if (rp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                                                EntityUtils.toString(rp.getEntity());
                                                return true;
                                            }
                                        } catch (Exception e) {
                                        }
                                        return false;
                                    }

                                    @Override
                                    protected void onPostExecute(Boolean checkedIn) {
                                        // Success stays silent, and only a failed check-in shows a
                                        // toast.
                                        if (!checkedIn)
                                            Toast.makeText(menuContext.getActivity(), "Check-in failed", Toast.LENGTH_SHORT).show();
                                    }
                                }.execute();
                                // The dialog closes at once, before the background check-in has
                                // finished.
                                venuesDialog.dismiss();
                            }
                        });
                    }


                } else {
                    Toast.makeText(menuContext.getActivity(), "Latitude or longitude is empty",
                            Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFail(String error) {
                // A null error is ignored, so no empty toast appears.
                if (error != null)
                    Toast.makeText(menuContext.getActivity(), error, Toast.LENGTH_SHORT).show();
            }
        };


        mFsqApp.setListener(listener);
        mFsqApp.authorize();
    }
}
