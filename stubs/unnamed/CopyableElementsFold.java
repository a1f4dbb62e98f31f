// Stand-in for the merged lambda class chosen by a byte tag; tag 27 is kotlinx.coroutines' private
// hasCopyableElements fold step: true once any element is a CopyableThreadContextElement.
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CopyableThreadContextElement;

public final class CopyableElementsFold implements Function2<Boolean, CoroutineContext.Element, Boolean> {
    public final byte tag;

    public CopyableElementsFold(byte tag) {
        this.tag = tag;
    }

    @Override
    public Boolean invoke(Boolean result, CoroutineContext.Element element) {
        return result || element instanceof CopyableThreadContextElement;
    }
}
