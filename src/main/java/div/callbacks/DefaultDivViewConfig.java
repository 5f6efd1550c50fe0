/*
 * Declares no members, so it relies entirely on the DivViewConfig interface defaults.
 */
package div.callbacks;

import com.yandex.div.core.DivViewConfig;

public final class DefaultDivViewConfig implements DivViewConfig {
}
