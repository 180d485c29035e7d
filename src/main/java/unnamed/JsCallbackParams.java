/*
 * Holds what a script callback needs: the bridge, a flag, the function name to call and the data
 * to pass it.
 */
package unnamed;

class JsCallbackParams {

	final ExternalBridge bridge;
	public boolean flag;
	public String functionName;
	public String data;

	public JsCallbackParams(ExternalBridge bridge, boolean flag, String functionName, String data)
	{
		this.bridge = bridge;
		this.flag = flag;
		this.functionName = functionName;
		this.data = data;
	}
}
