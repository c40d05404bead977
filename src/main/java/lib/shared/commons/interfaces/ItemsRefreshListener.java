/*
 * Callback interface that MainActivity implements and passes, as itself, to its favorites adapter.
 */
package lib.shared.commons.interfaces;

/**
 * Told when the items a screen shows have changed and are to be read again.
 */
public interface ItemsRefreshListener {
    void refreshItems();
}
