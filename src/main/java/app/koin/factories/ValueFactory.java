/*
 * Serves as a Function0 supplier that returns one of thirteen values chosen by i. The values
 * include an object held by the Koin application, results of q_2.f, polymorphic serializer
 * objects, an enum helper, a reflectively looked-up SQLiteDatabase method and a new
 * ToolbarFragmentCallbacks. Several cases read a static field or companion before returning, only
 * to trigger class initialisation. Cases 1 and 11 run the same expression, and so do cases 4 and
 * 9.
 */
package app.koin.factories;

import O.z_2;

import Yr.H_2;
import Yr.f_2;

import Z.U_2;
import Z.l_2;

import android.database.sqlite.SQLiteDatabase;

import androidx.compose.runtime.q_2;

import de.galronia.app.activity.CheckoutActivity;
import de.galronia.app.domain.zenvivel.common.model.Show;
import de.galronia.app.domain.zenvivel.voucher.model.Voucher;
import de.galronia.app.dynamiccontent.model.DynamicContentUiModel;

import gr.p_2;

import io.ktor.util.date.Month;

import j0.M0_2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.Objects;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.KSerializer;

import ui.ToolbarFragmentCallbacks;

public final class ValueFactory implements Function0 {

	public final int i;

	public ValueFactory(int i) {
		this.i = i;
	}

	@Override
    public final Object invoke() {
		switch (this.i) {
			case 0:
				Es.a_2 koinApplication = Gs.a_2.b;

				// This throws IllegalStateException if the Koin application has not been stored
				// yet; otherwise the case returns the object reached through its c.d fields.
				if (koinApplication == null) {
					throw new IllegalStateException("KoinApplication has not been started");
                }

				return koinApplication.c.d;

            case 1: return q_2.f(Boolean.FALSE);

            case 2: {
                // reading the field initialises its class
                M0_2 local = z_2.a;

                // This case returns null after the initialising read, so its callers must accept a
                // null result.
                return null;
            }

            case 3:
                Objects.requireNonNull(Show.Companion);

				// The subtype array and the serializer array list Live, Recorded and Upcoming in
				// the same order, entry for entry, and the annotation array is empty.
				return new Ur.g_2<>("de.galronia.app.domain.zenvivel.common.model.Show",
                                                 p_2.a(Show.class),
																	  new nr.b_2[]{ p_2.a(Show.Live.class), p_2.a(Show.Recorded.class) , p_2.a(
																			  Show.Upcoming.class)},
																	  new KSerializer[]{ Show.Live.$serializer.INSTANCE, Show.Recorded.$serializer.INSTANCE , Show.Upcoming.$serializer.INSTANCE},
																	  new Annotation[0]
				);

            case 4:
                Objects.requireNonNull(Voucher.Companion);

				return new f_2<>(Yr.M0_2.a);

            case 5: return l_2.b(4095, 0L, 0L, 0L);

            case 6: {
                // reading the field initialises its class
                M0_2 local = U_2.a;

                return Boolean.TRUE;
            }

            case 7:
                Objects.requireNonNull(DynamicContentUiModel.Product.Grid.TrackingInfo.Companion);

                // Follows the same shape as case 3, with the two subtypes Campaign and Home listed
                // in matching order in both arrays.
                return new Ur.g_2<>("de.galronia.app.dynamiccontent.model.DynamicContentUiModel.Product.Grid.TrackingInfo",
                                                 p_2.a(DynamicContentUiModel.Product.Grid.TrackingInfo.class),
                                                                                  new nr.b_2[]{ p_2.a(DynamicContentUiModel.Product.Grid.TrackingInfo.Campaign.class),
																								p_2.a(
																										DynamicContentUiModel.Product.Grid.TrackingInfo.Home.class)},
                                                                                  new KSerializer[]{ DynamicContentUiModel.Product.Grid.TrackingInfo.Campaign.$serializer.INSTANCE,
                                                                                                     DynamicContentUiModel.Product.Grid.TrackingInfo.Home.$serializer.INSTANCE },
                                                                                  new Annotation[0]
				);

            case 8: return H_2.a("io.ktor.util.date.Month", Month.values());

            case 9: return new f_2<>(Yr.M0_2.a);

            case 10:
                Method method = null;

                // the reflective lookup may fail; null is returned then
				try {
                    // getDeclaredMethod looks only at methods declared on SQLiteDatabase itself,
                    // and setAccessible lets the method be called reflectively past access checks.
                    // If either step fails, even with an Error, method stays null because the
                    // catch takes any Throwable.
                    Method declaredMethod = SQLiteDatabase.class.getDeclaredMethod("getThreadSession");
                    declaredMethod.setAccessible(true);
                    method = declaredMethod;
				} catch (Throwable th) {}

				return method;

			case 11: return q_2.f(Boolean.FALSE);

            default:
                // reading the field initialises the activity class
                int value = CheckoutActivity.defaultValue;

                return new ToolbarFragmentCallbacks();
        }
	}
}
