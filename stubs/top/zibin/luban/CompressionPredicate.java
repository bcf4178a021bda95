// Stand-in for Luban's CompressionPredicate: decides from the source path whether an image is compressed at all.
package top.zibin.luban;

public interface CompressionPredicate {

    boolean apply(String path);
}
