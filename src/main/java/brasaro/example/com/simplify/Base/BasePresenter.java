/*
 * Base of a presenter that builds its model in the constructor through the subclass's creatModle,
 * and holds the view between attachView and detachView calls.
 */
package brasaro.example.com.simplify.Base;

import java.lang.ref.WeakReference;

public abstract class BasePresenter<V extends BaseIView, M extends BaseModle> {

    protected M modle;//m的引用
    protected V iView;//v的引用
    private WeakReference<V> weakView;//弱引用

    public BasePresenter(){
        // This runs from the superclass constructor, so a subclass's creatModle executes before
        // that subclass's own field initializers run.
        modle = (M) creatModle();
    }

    public  void attachView(V v){
        this.weakView = new WeakReference<>(v);
        this.iView = weakView.get();
    }

    public void detachView(){
        if (weakView != null){
            weakView.clear();
            weakView = null;
            iView = null;
        }
    }

    protected abstract BaseModle creatModle();

}
