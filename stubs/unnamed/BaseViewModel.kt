// Stand-in for androidx.lifecycle.ViewModel: viewModelScope (cancelled on clear) and onCleared().
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

abstract class BaseViewModel {
    val viewModelScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    protected open fun onCleared() {}

    /** Called by the owner's view-model store when the owner is finished for good. */
    fun clear() {
        viewModelScope.cancel()
        onCleared()
    }
}
