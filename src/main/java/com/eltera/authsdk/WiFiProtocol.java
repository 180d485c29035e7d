package com.eltera.authsdk;

public class WiFiProtocol{
	public static final String logTag = "WiFiProtocol:";
	public static final byte ROUTER_ASK = (byte)0xe2;  // router ask client
	public static final byte ROUTER_ASK_ACK = ROUTER_ASK;                   // ack

	public static final byte APP_START = (byte)0xe1;    // start up



    public static byte[] int2byte(int res) {
        byte[] targets = new byte[4];

        targets[0] = (byte) (res & 0xff);// 最低位
        targets[1] = (byte) ((res >> 8) & 0xff);// 次低位
        targets[2] = (byte) ((res >> 16) & 0xff);// 次高位
        targets[3] = (byte) (res >>> 24);// 最高位,无符号右移。
        return targets;
    }

    public static int byte2Int(byte[] res) {
        // 低位在前，拼成一个int
        int targets = (res[0] & 0xff) | ((res[1] << 8) & 0xff00) // | 表示按位或
                | ((res[2] << 16) & 0xff0000) | ((res[3] << 24) & 0xff000000);
        return targets;
    }

    public static byte[] MacString2Bytes(String macString){
        byte[] res = new byte[6];
        String[] strSp = macString.split(":");
        for(int i = 0;i < strSp.length; i ++){
            byte b = (byte)Integer.parseInt(strSp[i], 16);
            res[i] = b;
        }
            
        return res;
    }

    public static String MacBytes2String(byte[] mac){
        String macStr = "";
        for(int i = 0;i <mac.length;i ++){
            String tmp = Integer.toHexString(mac[i] & 0xFF);
            macStr += tmp + ":";
            
        }
        return macStr.substring(0, macStr.lastIndexOf(":"));
    }

    public static byte[] builderUDPMessage(byte cmd,String mac,int ip){
    
    	byte [] ips = int2byte(ip);
    	byte [] macString = MacString2Bytes(mac);
    	byte [] message = new byte[12];

    	message[0] = cmd;
    	message[1] = 10;
    	System.arraycopy(macString, 0, message, 2, macString.length);
    	System.arraycopy(ips, 0, message, 8, ips.length);
    	return message;
    	
    }

    public static byte parseUDPMessage(byte[] message) {
    	byte cmd = 0;
    	int len = message.length;
    	cmd = message[0];
    	Trace.i(logTag, "parseMessage len= " + len + " msglen=" + message[1]);
    	Trace.i(logTag, "parseMessage cmd= " + cmd);
    	//parse as auth ack
    	if(message[0] == ROUTER_ASK || message[0] == APP_START) {
    		byte[] mac = new byte[6];
   		 	System.arraycopy(message, 2, mac, 0, 6);
   		 Trace.i(logTag, "parseMessage mac= " + MacBytes2String(mac));
   		 
   		 byte[] ip = new byte[4];
   		 System.arraycopy(message, 8, ip, 0, 4);
   		 Trace.i(logTag, "parseMessage ip= " + intToIp(byte2Int(ip)));
    	}
    	

    	return cmd;
    }

        /**
         * 将整数形式的IP转换成字符串形式
         * 
         * @param ip
         *            整型IP
         * @return 字符串形式IP
         */
        public static String intToIp(int ip) {
                StringBuilder result = new StringBuilder();
                result.append(ip & 0xff).append(".");
                result.append((ip >> 8) & 0xff).append(".");
                result.append((ip >> 16) & 0xff).append(".");
                result.append((ip >>> 24 ));
                return result.toString();
        }
}
