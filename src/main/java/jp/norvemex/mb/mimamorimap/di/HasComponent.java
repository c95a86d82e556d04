/*
 * Lets an object hand out a dependency-injection component of type C.
 */
package jp.norvemex.mb.mimamorimap.di;

/**
 * コンポーネントのホルダー
 *
 */
public interface HasComponent<C> {
    C getComponent();
}
