/*
 * Holds one observable flag that shows or hides a progress view; it starts hidden.
 */
package jp.norvemex.mb.mimamorimap.model.binding;

import androidx.databinding.ObservableBoolean;

public class ProgressStatus {

    public final ObservableBoolean isShown = new ObservableBoolean();

    public ProgressStatus() {
        this.isShown.set(false);
    }
}
