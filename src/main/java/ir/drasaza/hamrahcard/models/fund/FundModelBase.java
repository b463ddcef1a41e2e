/*
 * Empty abstract class that declares no fields, constructors or methods.
 */
package ir.drasaza.hamrahcard.models.fund;

public abstract class FundModelBase {

}
