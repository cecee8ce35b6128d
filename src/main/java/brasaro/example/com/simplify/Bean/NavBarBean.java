/*
 * Holds two icon ids and a title. The two-argument constructor copies icon into iconed, and both
 * constructors overwrite the field defaults.
 */
package brasaro.example.com.simplify.Bean;

public class NavBarBean {
    public int icon = 0;
    public int iconed = 0;
    public String title = "";

    public NavBarBean(int icon, int iconed,String title){
        this.icon = icon;
        this.iconed = iconed;
        this.title = title;
    }

    public NavBarBean(int icon, String title){
        this.icon = icon;
        this.iconed = icon;
        this.title = title;
    }
}
