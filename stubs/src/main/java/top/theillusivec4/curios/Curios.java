// Stand-in for Curios' main class, whose presence tells that Curios is installed.
package top.theillusivec4.curios;

public class Curios {
}
