// Stand-in for the producers of androidx.activity's viewModels(): tag 0 the default factory (a view model
// class with an (Application) constructor, like AndroidViewModelFactory), 1 the ViewModelStore, 2 the
// creation extras (the intent extras).
package unnamed;

import android.app.Application;
import android.content.Intent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ActivityProducer implements Function0<Object> {
    public final BaseActivity activity;
    public final byte tag;

    public ActivityProducer(BaseActivity activity, byte tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public Object invoke() {
        switch (tag) {
            case 0:
                return (Function1<Class<?>, Object>) type -> {
                    try {
                        return type.getConstructor(Application.class).newInstance(activity.getApplication());
                    } catch (ReflectiveOperationException e) {
                        throw new RuntimeException("Cannot create an instance of " + type, e);
                    }
                };
            case 1:
                return activity.viewModelStore;
            default:
                Intent intent = activity.getIntent();
                return intent != null ? intent.getExtras() : null;
        }
    }
}
