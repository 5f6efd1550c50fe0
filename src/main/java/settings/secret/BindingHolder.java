/*
 * Holds one LayoutBinding in a final field set once in the constructor.
 */
package settings.secret;

import binding.LayoutBinding;

public final class BindingHolder {

    public final LayoutBinding binding;

    public BindingHolder(LayoutBinding layoutBinding) {
        this.binding = layoutBinding;
    }
}
