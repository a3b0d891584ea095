/*
 * Serves as a Function0 supplier whose integer i picks one of ten results on each call. The
 * results range from the running Koin application and enum helpers built by H_2.a to a serializer
 * and a fixed error message. Cases 4 and 5 and the default branch first touch a companion or
 * static field so that its class is initialised before the result is built.
 */
package app.koin.factories;

import Y.Q_2;

import Yr.H_2;
import Yr.M0_2;
import Yr.f_2;

import cs.w_2;

import de.galronia.app.data.onair.OnAirProductsRepositoryImpl;
import de.galronia.app.domain.dynamiccontent.model.DynamicSubComponent;
import de.galronia.app.domain.zenvivel.voucher.model.Voucher;
import de.galronia.app.domain.zenvivel.voucher.model.VoucherType;
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState;

import io.ktor.util.date.WeekDay;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import s0.h_2;

public final class DefinitionFactory implements Function0 {

	public final int i;

	/**
	 * This constructor fixes i at 3, so invoke returns Unit.INSTANCE.
	 */
	public DefinitionFactory(androidx.room.f_2 room) {
		this.i = 3;
	}

	public DefinitionFactory(int i) {
		this.i = i;
	}

	@Override
    public final Object invoke() {
		switch (this.i) {
			case 0:
				Es.a_2 koinApplication = Gs.a_2.b;

				// This throws until the application object has been stored, so this case may only
				// be invoked after Koin has started.
				if (koinApplication == null) {
					throw new IllegalStateException("KoinApplication has not been started");
                }

				return koinApplication;
            case 1:
                return new w_2(new w_2.a_2());
            case 2: return Q_2.b;
			case 3:
                return Unit.INSTANCE;
			case 4:
                // requireNonNull forces the companion's class to load, and it would throw
                // NullPointerException if the companion were null.
                Objects.requireNonNull(Voucher.Companion);

				return H_2.a("de.galronia.app.domain.zenvivel.voucher.model.VoucherType",
                                                    VoucherType.values()
                );
            case 5:
                Objects.requireNonNull(DynamicContentElementUiState.Banner.TrackingInfo.Companion);

                return DynamicSubComponent.Destination.Companion.serializer();
            case 6: return H_2.a("io.ktor.util.date.WeekDay", WeekDay.values());
            case 7: return new f_2<>(M0_2.a);
            case 8: return new h_2(0);
            default:
                // reading the field initialises the repository class
                int index = OnAirProductsRepositoryImpl.DEFAULT_INDEX;

                return "Can't get on air products";
        }
	}
}
