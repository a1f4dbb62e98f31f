// Stand-in for androidx.activity's ActivityResultContracts (tag 2 = RequestMultiplePermissions:
// input String[], output Map<String, Boolean>).
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ResultContract {
    public final byte tag;

    public ResultContract(byte tag) {
        this.tag = tag;
    }

    public Map<String, Boolean> parseResult(String[] permissions, int[] grants) {
        LinkedHashMap<String, Boolean> result = new LinkedHashMap<>();
        for (int i = 0; i < permissions.length; i++) {
            result.put(permissions[i], i < grants.length && grants[i] == 0);
        }
        return result;
    }
}
