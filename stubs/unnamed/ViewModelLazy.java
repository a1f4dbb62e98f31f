// Stand-in for androidx.lifecycle's ViewModelLazy (viewModels()): one view model per class in the owner's store,
// made by the factory producer's factory.
package unnamed;

import java.util.Map;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class ViewModelLazy {
    public KClass modelClass;
    public Function0 storeProducer;
    public Function0 factoryProducer;
    public Function0 extrasProducer;
    private Object cached;

    public Object getValue() {
        if (cached == null) {
            Class<?> type = JvmClassMappingKt.getJavaClass(modelClass);
            Map<Class<?>, Object> store = (Map<Class<?>, Object>) storeProducer.invoke();
            Object vm = store.get(type);
            if (vm == null) {
                vm = ((Function1) factoryProducer.invoke()).invoke(type);
                store.put(type, vm);
            }
            cached = vm;
        }
        return cached;
    }
}
