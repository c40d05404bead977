/*
 * Main screen: it opens a start folder, shows it as the title, and lists the saved favorite
 * folders, whose rows open their folder. The current folder lives in currentPath, which only
 * openFolder sets, and it is the target of both the create-new dialog and the add-favorite menu
 * item. refreshItems rebuilds the favorites list from the preferences and is also the
 * ItemsRefreshListener entry point handed to the adapter. Leaving through back is confirmed by a
 * dialog, and a rate dialog opens the market link for this package.
 */
package filemanager.explorer.browser.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.simulas.commons.views.MyRecyclerView;
import com.simulas.filemanager.R;

import commons.base.app.extensions.ContextExtensions;

import filemanager.explorer.browser.config.ContextPathsKt;
import filemanager.explorer.browser.dialogs.CreateNewDialog;
import filemanager.explorer.browser.dialogs.FullScreenDialog;
import filemanager.explorer.browser.dialogs.LeaveDialog;
import filemanager.explorer.browser.dialogs.RateDialog;
import filemanager.explorer.browser.favorites.FavoritesAdapter;

import java.util.ArrayList;
import java.util.Collections;

import kotlin.Unit;
import lib.shared.commons.interfaces.ItemsRefreshListener;

/**
 * The current folder, shown as the title, and the list of favorite folders.
 */
public final class MainActivity extends LauncherIconsActivity implements ItemsRefreshListener {
    private String currentPath;
    private MyRecyclerView favoritesList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        favoritesList = findViewById(R.id.favorites_list);
        // Only the URI's path part is used; any scheme or authority is dropped.
        Uri data = getIntent().getData();
        // Opened with a folder (VIEW): that folder; else the home folder.
        openFolder(Intent.ACTION_VIEW.equals(getIntent().getAction()) && data != null ? data.getPath() : ContextPathsKt.getPreferences(this).getHomeFolder());
        // refreshItems uses favoritesList, so it runs after the view lookup above.
        refreshItems();
        // Called once here, before any back press can show a LeaveDialog.
        LeaveDialog.loadNativeAd(this);
    }

    private void openFolder(String path) {
        // Only the title changes; the favorites list is not reloaded.
        currentPath = path;
        setTitle(path);
    }

    @Override
    public void refreshItems() {
        // A copy of the stored set is sorted, so the preferences' own set is untouched. The list
        // comes out in string order, e.g. "/a/b" before "/b".
        ArrayList<String> favorites = new ArrayList<>(ContextPathsKt.getPreferences(this).getFavorites());
        Collections.sort(favorites);
        // A new adapter is built on every refresh; its click callback receives the row's item and
        // opens it as a folder path.
        favoritesList.setAdapter(new FavoritesAdapter(this, favorites, this, favoritesList, item -> {
            openFolder((String) item);
            return Unit.INSTANCE;
        }));
        // The empty-state view shows only when there are no favorites.
        findViewById(R.id.favorites_empty).setVisibility(favorites.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_create_new:
                // The dialog reports through the callback whether creation succeeded; a failure
                // shows nothing here.
                new CreateNewDialog(this, currentPath, created -> {
                    if (created) {
                        // Length 0 with mask bit 2 set gives the default short toast.
                        ContextExtensions.showToastResource(this, R.string.created, 0, 2, null);
                    }
                    return Unit.INSTANCE;
                });
                return true;
            case R.id.menu_add_favorite:
                // Refreshing after adding makes the new favorite appear at its sorted place.
                ContextPathsKt.getPreferences(this).addFavorite(currentPath);
                refreshItems();
                return true;
            case R.id.menu_rate:
                showRateDialog();
                return true;
            case R.id.menu_full_screen:
                // The dialog is shown as a fragment under the tag taken from its companion.
                new FullScreenDialog().show(getSupportFragmentManager(), FullScreenDialog.Companion.getTag());
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void showRateDialog() {
        RateDialog.Builder builder = new RateDialog.Builder();
        // The dialog is built before the listeners are set, so each listener can dismiss it.
        RateDialog dialog = builder.create(this, getString(R.string.rate_us));
        builder.setRateClickListener(view -> {
            dialog.dismiss();
            try {
                // With no app able to open the link, the exception is shown as a long toast,
                // because mask bit 2 picks the error default.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            } catch (ActivityNotFoundException e) {
                ContextExtensions.showErrorToast(this, e, 0, 2, null);
            }
        });
        builder.setLaterClickListener(view -> dialog.dismiss());
        dialog.show();
        builder.scheduleDismiss();
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly: only the dialog's exit action finishes it, and
        // a tap outside just closes the dialog.
        LeaveDialog dialog = new LeaveDialog(this);
        dialog.setExitClickListener(view -> {
            dialog.dismiss();
            finish();
        });
        dialog.setOutsideClickListener(view -> dialog.dismiss());
        dialog.show();
    }
}
