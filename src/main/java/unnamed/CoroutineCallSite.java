/*
 * Adapts several two-argument composable calls to a Function2 that takes a Composer and a boxed
 * flags integer, so they can be invoked later without knowing their parameter types. kind picks
 * the target function and how first and second are cast. offset carries the caller's flag bits
 * into the call. The four-argument constructor that takes kind as a byte sets every field
 * directly, while the one taking a SessionViewModel fixes kind at 2.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;

public final class CoroutineCallSite implements Function2 {
   /**
    * Selects the branch in invoke; any value other than 0 to 3 falls to the default branch.
    */
   public final byte kind;
   public final Object first;
   public final Object second;
   /**
    * Narrowed to a byte, so only the low 8 bits of the int argument survive; 300, for example, is
    * stored as 44.
    */
   public final byte offset;

   // This constructor always builds the case-2 call site; the kind argument is not used.
   public CoroutineCallSite(SessionViewModel viewModel, d43 second, int kind, int offset) {
      this.kind = 2;
      this.first = viewModel;
      this.second = second;
      this.offset = (byte)offset;
   }

   @Override
   public final Object invoke(Object composerArg, Object flagsArg) {
      byte kind = this.kind;
      kotlin.Unit unit = kotlin.Unit.INSTANCE;
      byte offset = this.offset;
      Object second = this.second;
      Object first = this.first;
      // Each branch only unboxes the incoming flags; the flags it forwards come from offset, or
      // from the constant 9 in case 2.
      switch (kind) {
         case 0: {
            UiModifier firstArg = (UiModifier)first;
            ActionRecord record = (ActionRecord)second;
            Composer composer = (Composer)composerArg;
            ((Number)flagsArg).intValue();
            // ORing in 1 sets the low bit before updateChangedFlags, so an offset of 6 is passed
            // on as 7.
            ai0.c(firstArg, record, composer, RecomposeScopeImplKt.updateChangedFlags(offset | 1));
            return unit;
         }
         case 1: {
            String firstText = (String)first;
            String secondText = (String)second;
            Composer composer = (Composer)composerArg;
            ((Number)flagsArg).intValue();
            AuthUiKt.m(firstText, secondText, composer, RecomposeScopeImplKt.updateChangedFlags(offset | 1));
            return unit;
         }
         case 2: {
            SessionViewModel viewModel = (SessionViewModel)first;
            d43 secondArg = (d43)second;
            Composer composer = (Composer)composerArg;
            ((Number)flagsArg).intValue();
            // Here the flags are derived from the constant 9, and offset is handed on separately
            // as a fifth argument.
            j7.L(viewModel, secondArg, composer, RecomposeScopeImplKt.updateChangedFlags(9), offset);
            return unit;
         }
         case 3: {
            i34 firstArg = (i34)first;
            z60 secondArg = (z60)second;
            Composer composer = (Composer)composerArg;
            ((Number)flagsArg).intValue();
            g24.a(firstArg, secondArg, composer, RecomposeScopeImplKt.updateChangedFlags(offset | 1));
            return unit;
         }
         default: {
            // Any kind outside 0 to 3 lands here: first is the object called, and second is passed
            // through uncast.
            a74 content = (a74)first;
            Composer composer = (Composer)composerArg;
            ((Number)flagsArg).intValue();
            content.a(second, composer, RecomposeScopeImplKt.updateChangedFlags(offset | 1));
            return unit;
         }
      }
   }

   public CoroutineCallSite(byte kind, int offset, Object first, Object second) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.offset = (byte)offset;
   }
}
