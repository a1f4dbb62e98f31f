/*
 * SerialDescriptor whose every member forwards to a descriptor taken from an Authenticator built
 * around the initializer action. getDescriptor reads that value on every call, and no member keeps
 * a copy of its own. Any call, including getSerialName or getElementsCount, therefore goes through
 * the Authenticator first. The value it yields must be a SerialDescriptor, or the cast in
 * getDescriptor fails.
 */
package unnamed;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialKind;

public final class LazySerialDescriptor implements SerialDescriptor {
	
    public final Lazy delegate;
	
    public LazySerialDescriptor(Function0 initializer) {
        this.delegate = LazyKt.lazy(initializer);
    }

    public final SerialDescriptor getDescriptor() { return (SerialDescriptor) this.delegate.getValue(); }
    
	@Override public final boolean isElementOptional(int index) { return getDescriptor().isElementOptional(index); }
	@Override public final int getElementsCount() { return getDescriptor().getElementsCount(); }
	@Override public final int getElementIndex(String name) { return getDescriptor().getElementIndex(name); }
	@Override public final String getSerialName() { return getDescriptor().getSerialName(); }
	@Override public final List getElementAnnotations(int index) { return getDescriptor().getElementAnnotations(index); }
	@Override public final SerialKind getKind() { return getDescriptor().getKind(); }
	@Override public final String getElementName(int index) { return getDescriptor().getElementName(index); }
	@Override public final SerialDescriptor getElementDescriptor(int index) { return getDescriptor().getElementDescriptor(index); }
}
