// Stand-in for androidx.activity's ActivityResultContracts (tag 2 = RequestMultiplePermissions:
// input String[], output Map<String, Boolean>; tag 3 = GetContent: input a MIME type, output the
// picked Uri or null).
package unnamed;

import android.app.Activity;
import android.content.Intent;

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

    public Intent createIntent(Object input) {
        return new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType((String) input);
    }

    public Object parseResult(int resultCode, Intent data) {
        return resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
    }
}
