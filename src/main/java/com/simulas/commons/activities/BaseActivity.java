/*
 * Gives the app's screens a shared base: subclasses supply the launcher icon ids and launcher
 * name, and requestDocumentAccess obtains the SD card's document tree. The request is split over
 * two calls. requestDocumentAccess keeps the callback in documentAccessCallback and starts the
 * system tree picker, and onActivityResult later stores the grant in BaseConfig and hands the
 * outcome back. Only one callback is held at a time, so a second request made before the result
 * arrives replaces the first callback.
 */
package com.simulas.commons.activities;

import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import com.simulas.commons.helpers.BaseConfig;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Base of the app's screens: the launcher icons and name, and the document access that writing
 * to the SD card needs.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Request code that ties the picker's result back to this class in onActivityResult.
     */
    private static final int OPEN_DOCUMENT_TREE = 1000;
    private Function1<? super Boolean, Unit> documentAccessCallback;

    public abstract ArrayList<Integer> getAppIconIDs();

    public abstract String getAppLauncherName();

    /**
     * Calls back at once when the SD card's document tree is granted already; else asks the user
     * to pick it and calls back with whether it was given.
     */
    public final void requestDocumentAccess(String path, Function1<? super Boolean, Unit> callback) {
        // Any non-empty stored tree counts as granted, so the picker is not shown again.
        if (new BaseConfig(this).getTreeUri().length() != 0) {
            callback.invoke(true);
            return;
        }
        documentAccessCallback = callback;
        startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), OPEN_DOCUMENT_TREE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // Results for other requests, or results with no waiting callback, are left to the
        // superclass alone.
        if (requestCode != OPEN_DOCUMENT_TREE || documentAccessCallback == null) {
            return;
        }
        // A cancelled picker gives a non-OK code or no data, which yields false.
        boolean granted = resultCode == RESULT_OK && resultData != null && resultData.getData() != null;
        if (granted) {
            // Kept across restarts: the grant is made persistable and the tree stored.
            Uri treeUri = resultData.getData();
            getContentResolver().takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            new BaseConfig(this).setTreeUri(treeUri.toString());
        }
        // The field is cleared before the call, so a callback that starts a new request keeps its
        // own callback.
        Function1<? super Boolean, Unit> callback = documentAccessCallback;
        documentAccessCallback = null;
        callback.invoke(granted);
    }
}
