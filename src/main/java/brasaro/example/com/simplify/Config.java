/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package brasaro.example.com.simplify;

public class Config {
}
