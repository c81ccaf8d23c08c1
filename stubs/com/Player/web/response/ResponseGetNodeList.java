// Stand-in for the vendor SDK's answer listing the signed-in account's device nodes.
package com.Player.web.response;

public class ResponseGetNodeList extends ResponseCommon {
    public Body b;

    public ResponseGetNodeList(int e) {
        super(e);
    }

    public static class Body {
        public NodeInfo[] nodes;
    }
}
