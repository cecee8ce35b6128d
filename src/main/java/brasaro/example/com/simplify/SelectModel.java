package brasaro.example.com.simplify;

/**
 * description ：图片选择模式
 * SINGLE 单选, 点击一张图片立即返回;
 * MULTI 多选, 勾选后点击完成返回
 */
public enum SelectModel {
    SINGLE, MULTI
}
