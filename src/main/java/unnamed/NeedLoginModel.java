/*
 * Reads "needlogin" as a string, which is empty when absent, and always reports success.
 * Subclasses call this parse before reading their own fields.
 */
package unnamed;

import org.json.JSONObject;

public class NeedLoginModel extends ResponseModel {
    
    public String needLogin;
    
    public NeedLoginModel(JSONObject jsonObj) {
        super(jsonObj);
    }

    @Override
    public boolean parse(JSONObject jsonObj) {
        needLogin = jsonObj.optString("needlogin");
        return true;
    }
}
