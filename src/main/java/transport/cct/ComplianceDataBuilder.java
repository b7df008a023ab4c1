/*
 * Adds no members of its own and, being final, cannot be subclassed.
 */
package transport.cct;

public final class ComplianceDataBuilder extends BaseComplianceDataBuilder {

}
