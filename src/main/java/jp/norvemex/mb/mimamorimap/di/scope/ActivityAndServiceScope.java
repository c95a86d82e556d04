package jp.norvemex.mb.mimamorimap.di.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * アクティビティとサービス向けのスコープを定義します.
 * アクティビティ及びサービスの単位でインスタンスを共有するものはこのアノテーションを付与してください.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityAndServiceScope {
}
