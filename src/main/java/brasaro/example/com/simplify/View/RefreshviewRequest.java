/*
 * Bundles what RefreshListView.loadData sends: type goes to OkRequest.NetWork, method is copied
 * into infos.RequestType, and infos receives the page parameter before sending.
 */
package brasaro.example.com.simplify.View;

import brasaro.example.com.simplify.NetWork.OkRequestInfo;

public class RefreshviewRequest
{
    public int method=0;
    public Enum type;
    public OkRequestInfo infos;
    public RefreshviewRequest(Enum type, OkRequestInfo infos, int method)
    {
        this.type = type;
        this.infos = infos;
        this.method = method;
    }
}
