/*
 * Holds an AutoGridView and a no-data panel from network_gridview and shows exactly one of them:
 * showList reveals the grid and hides the panel, and showNoData does the reverse. Unlike
 * NetWorkListView it has no error state, icon or tip text.
 */
package brasaro.example.com.simplify.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import brasaro.example.com.simplify.R;

public class NetworkGridView extends LinearLayout
{

    private View view;
    private RelativeLayout frameLayout;
    private AutoGridView gridView;


    public NetworkGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        view= inflate(context,R.layout.network_gridview,this);
        gridView=view.findViewById(R.id.gridview);
        frameLayout=view.findViewById(R.id.grid_nodata);
    }

    public AutoGridView getGridView(){return gridView;}
    public void showList()
    {
        gridView.setVisibility(VISIBLE);
        frameLayout.setVisibility(GONE);
    }
    public void showNoData()
    {
        gridView.setVisibility(GONE);
        frameLayout.setVisibility(VISIBLE);
    }
}
