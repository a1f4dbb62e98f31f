// Stand-in for Compose's PopupLayout: updateParameters, as ActionTask tag 0 calls it.
package unnamed;

import kotlin.jvm.functions.Function0;

public class PopupHost {
    public Function0 onDismissRequest;
    public PopupOptions properties;
    public String testTag;

    public void show(Function0 onDismissRequest, PopupOptions properties, String testTag, LayoutSetting layoutDirection, DensitySetting density) {
        this.onDismissRequest = onDismissRequest;
        this.properties = properties;
        this.testTag = testTag;
    }
}
