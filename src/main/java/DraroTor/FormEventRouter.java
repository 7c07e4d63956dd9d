/*
 * Routes events from the form's Swing components to matching handler methods on DraroTorGui. One
 * instance implements six listener interfaces. Each listener method compares the event source with
 * the form's component fields by reference, in a fixed if/else-if chain, and calls the handler for
 * the first match. A source with no branch is dropped silently, and the empty methods exist only
 * to satisfy the interfaces. Some components appear in more than one chain, such as
 * unformattedZonesCheck for action and item events and lineWidthField for key and mouse events, so
 * one gesture can reach several handlers.
 */
package DraroTor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/**
 * Listener class routing the events of the form's components to the form's handlers
 */
final class FormEventRouter implements ActionListener, ComponentListener, ItemListener, KeyListener, MouseListener, AncestorListener {
    /**
     * The router's only state. It is set once by the constructor and read on every event. Every
     * branch dereferences it before comparing, so a router built with a null form throws
     * NullPointerException on the first event it receives. The component fields are read at event
     * time, so a field that is still null simply never matches.
     */
    private DraroTorGui form;

    /**
     * Only stores the form. The router does not add itself to any component, so it hears only from
     * components it has been registered on. One instance can serve every component because
     * dispatch depends solely on event.getSource().
     */
    FormEventRouter(DraroTorGui form) {
        this.form = form;
    }

    /**
     * Walks the chain in written order, using == identity rather than equals, and stops at the
     * first match. For example, a click on clearButton fails the formatButton and analyzeButton
     * tests, matches the third branch and calls clearButtonActionPerformed exactly once. Each
     * component needs its own branch to be handled. A second branch for the same object would
     * never run, because the earlier one always wins. A source far down the list is compared
     * against well over a hundred fields first, and the cost grows linearly with the list.
     */
    public final void actionPerformed(ActionEvent event) {
        // The command buttons come first. Each maps one-to-one to a form handler whose name is the
        // field name plus ActionPerformed, and the router passes the event through unchanged.
        if(event.getSource() == this.form.formatButton) {
            this.form.formatButtonActionPerformed(event);
        }
        else if(event.getSource() == this.form.analyzeButton) {
            this.form.analyzeButtonActionPerformed(event);
        }
        else if(event.getSource() == this.form.clearButton) {
            this.form.clearButtonActionPerformed(event);
        }
        else if(event.getSource() == this.form.copyButton) {
            this.form.copyButtonActionPerformed(event);
        }
        else if(event.getSource() == this.form.warningOkButton) {
            this.form.warningOkButtonActionPerformed(event);
        }
        else if(event.getSource() == this.form.bracketSpacesUnchangedRadio) {
            this.form.bracketSpacesUnchangedRadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.bracketNoSpacesRadio) {
            this.form.bracketNoSpacesRadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.bracketSpaceInsideRadio) {
            this.form.bracketSpaceInsideRadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.bracketSpaceOutsideRadio) {
            this.form.bracketSpaceOutsideRadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.bracketSpaceAroundRadio) {
            this.form.bracketSpaceAroundRadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.commaSpacesUnchangedRadio) {
            this.form.commaSpacesUnchangedRadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.commaNoSpacesRadio) {
            this.form.commaNoSpacesRadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.commaSpaceAfterRadio) {
            this.form.commaSpaceAfterRadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.commaSpaceBeforeRadio) {
            this.form.commaSpaceBeforeRadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.commaSpaceAroundRadio) {
            this.form.commaSpaceAroundRadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.equalSpacesUnchangedRadio) {
            this.form.equalSpacesUnchangedRadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.equalNoSpacesRadio) {
            this.form.equalNoSpacesRadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.equalSpaceAroundRadio) {
            this.form.equalSpaceAroundRadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.zoneStartLabelField) {
            this.form.zoneStartLabelFieldActionPerformed(event);
        }
        else if(event.getSource() == this.form.zoneEndLabelField) {
            this.form.zoneEndLabelFieldActionPerformed(event);
        }
        else if(event.getSource() == this.form.unformattedZonesCheck) {
            this.form.unformattedZonesCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.rightAlignCaseCheck) {
            this.form.rightAlignCaseCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.rightAlignThenCheck) {
            this.form.rightAlignThenCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.noKeywordOffsetCheck) {
            this.form.noKeywordOffsetCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.joinContinuationIndentCheck) {
            this.form.joinContinuationIndentCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.onKeepsDepthCheck) {
            this.form.onKeepsDepthCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.indentSubqueryCheck) {
            this.form.indentSubqueryCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.indentSqlConditionCheck) {
            this.form.indentSqlConditionCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.indentCodeConditionCheck) {
            this.form.indentCodeConditionCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.indentValuesListCheck) {
            this.form.indentValuesListCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.indentParameterListCheck) {
            this.form.indentParameterListCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.indentAroundCaseCheck) {
            this.form.indentAroundCaseCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.subqueryAtKeywordColumnCheck) {
            this.form.subqueryAtKeywordColumnCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.leadingCommasHangLeftCheck) {
            this.form.leadingCommasHangLeftCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.spaceAfterLeadingCommaCheck) {
            this.form.spaceAfterLeadingCommaCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.subqueryColumnPerFromCheck) {
            this.form.subqueryColumnPerFromCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.commentResetsColumnCheck) {
            this.form.commentResetsColumnCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.keepInputMarginCheck) {
            this.form.keepInputMarginCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.indentStep2Radio) {
            this.form.indentStep2RadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.indentStep3Radio) {
            this.form.indentStep3RadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.indentStep4Radio) {
            this.form.indentStep4RadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.indentStep6Radio) {
            this.form.indentStep6RadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.indentStep8Radio) {
            this.form.indentStep8RadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.anySqlRadio) {
            this.form.anySqlRadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.oracleRadio) {
            this.form.oracleRadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.sqlServerRadio) {
            this.form.sqlServerRadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.teradataRadio) {
            this.form.teradataRadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.db2UdbRadio) {
            this.form.db2UdbRadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.mySqlRadio) {
            this.form.mySqlRadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.postgreSqlRadio) {
            this.form.postgreSqlRadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.msAccessRadio) {
            this.form.msAccessRadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.sybaseRadio) {
            this.form.sybaseRadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.informixRadio) {
            this.form.informixRadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.db2400Radio) {
            this.form.db2400RadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.stringQuoteField) {
            this.form.stringQuoteFieldActionPerformed(event);
        }
        else if(event.getSource() == this.form.ownKeywordsField) {
            this.form.ownKeywordsFieldActionPerformed(event);
        }
        else if(event.getSource() == this.form.ownDataTypesField) {
            this.form.ownDataTypesFieldActionPerformed(event);
        }
        else if(event.getSource() == this.form.markerField) {
            this.form.markerFieldActionPerformed(event);
        }
        else if(event.getSource() == this.form.betweenMarkersCheck) {
            // betweenMarkersCheck is routed only for action events. Unlike unformattedZonesCheck,
            // a toggle reaches a single handler.
            this.form.betweenMarkersCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.sqlCodeRadio) {
            this.form.sqlCodeRadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.javaStringBuffer1Radio) {
            this.form.javaStringBuffer1RadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.javaStringBuffer2Radio) {
            this.form.javaStringBuffer2RadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.javaString1Radio) {
            this.form.javaString1RadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.javaString2Radio) {
            this.form.javaString2RadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.pascalStringRadio) {
            this.form.pascalStringRadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.phpString1Radio) {
            this.form.phpString1RadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.phpString2Radio) {
            this.form.phpString2RadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.powerBuilderRadio) {
            this.form.powerBuilderRadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.msSqlStringRadio) {
            this.form.msSqlStringRadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.cSharpStringBuilder1Radio) {
            this.form.cSharpStringBuilder1RadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.cSharpStringBuilder2Radio) {
            this.form.cSharpStringBuilder2RadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.vbString1Radio) {
            this.form.vbString1RadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.vbString2Radio) {
            this.form.vbString2RadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.vbString3Radio) {
            this.form.vbString3RadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.vbString4Radio) {
            this.form.vbString4RadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.vbString5Radio) {
            this.form.vbString5RadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.vbStringBuilderRadio) {
            this.form.vbStringBuilderRadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.aspStringBuilderRadio) {
            this.form.aspStringBuilderRadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.concatenatedSql1Radio) {
            this.form.concatenatedSql1RadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.concatenatedSql2Radio) {
            this.form.concatenatedSql2RadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.variableNameField) {
            this.form.variableNameFieldActionPerformed(event);
        }
        else if(event.getSource() == this.form.plainTextColorButton) {
            this.form.plainTextColorButtonActionPerformed(event);
        }
        else if(event.getSource() == this.form.keywordColorButton) {
            this.form.keywordColorButtonActionPerformed(event);
        }
        else if(event.getSource() == this.form.commentColorButton) {
            this.form.commentColorButtonActionPerformed(event);
        }
        else if(event.getSource() == this.form.statementKeywordColorButton) {
            this.form.statementKeywordColorButtonActionPerformed(event);
        }
        else if(event.getSource() == this.form.stringColorButton) {
            this.form.stringColorButtonActionPerformed(event);
        }
        else if(event.getSource() == this.form.clauseKeywordColorButton) {
            this.form.clauseKeywordColorButtonActionPerformed(event);
        }
        else if(event.getSource() == this.form.saveLicenseButton) {
            this.form.saveLicenseButtonActionPerformed(event);
        }
        else if(event.getSource() == this.form.alignOperatorsCheck) {
            this.form.alignOperatorsCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.alignArithmeticCheck) {
            this.form.alignArithmeticCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.alignAliasesCheck) {
            this.form.alignAliasesCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.alignTypesCheck) {
            this.form.alignTypesCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.alignLineCommentsCheck) {
            this.form.alignLineCommentsCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.alignListCommasCheck) {
            this.form.alignListCommasCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.alignConcatCheck) {
            this.form.alignConcatCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.widestKeywordStepCheck) {
            this.form.widestKeywordStepCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.aliasColumnField) {
            this.form.aliasColumnFieldActionPerformed(event);
        }
        else if(event.getSource() == this.form.pushAliasesCheck) {
            this.form.pushAliasesCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.aliasColumn30Radio) {
            this.form.aliasColumn30RadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.aliasColumn40Radio) {
            this.form.aliasColumn40RadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.aliasColumn50Radio) {
            this.form.aliasColumn50RadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.aliasColumn65Radio) {
            this.form.aliasColumn65RadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.aliasColumn80Radio) {
            this.form.aliasColumn80RadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.aliasColumn100Radio) {
            this.form.aliasColumn100RadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.breakBeforeCaseCheck) {
            this.form.breakBeforeCaseCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.blankLinesAroundUnionCheck) {
            this.form.blankLinesAroundUnionCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.breakBeforeConcatCheck) {
            this.form.breakBeforeConcatCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.breakAfterConcatCheck) {
            this.form.breakAfterConcatCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.codeBreakBeforeAndOrCheck) {
            this.form.codeBreakBeforeAndOrCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.codeBreakAfterAndOrCheck) {
            this.form.codeBreakAfterAndOrCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.keepOptionalBreaksCheck) {
            this.form.keepOptionalBreaksCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.keepBlankLinesCheck) {
            this.form.keepBlankLinesCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.breaksInsideCaseCheck) {
            this.form.breaksInsideCaseCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.caseBreakBeforeWhenCheck) {
            this.form.caseBreakBeforeWhenCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.caseBreakBeforeThenCheck) {
            this.form.caseBreakBeforeThenCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.caseBreakBeforeElseCheck) {
            this.form.caseBreakBeforeElseCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.caseBreakBeforeAndOrCheck) {
            this.form.caseBreakBeforeAndOrCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.noIndentAfterThenCheck) {
            this.form.noIndentAfterThenCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.noIndentAfterElseCheck) {
            this.form.noIndentAfterElseCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.onClauseMayBreakCheck) {
            this.form.onClauseMayBreakCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.breakBeforeListCommasCheck) {
            this.form.breakBeforeListCommasCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.breakAfterListCommasCheck) {
            this.form.breakAfterListCommasCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.breakBeforeAndOrCheck) {
            this.form.breakBeforeAndOrCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.breakAfterAndOrCheck) {
            this.form.breakAfterAndOrCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.subqueryBreakAfterOpenCheck) {
            this.form.subqueryBreakAfterOpenCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.sqlConditionBreakAfterOpenCheck) {
            this.form.sqlConditionBreakAfterOpenCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.subqueryBreakBeforeCloseCheck) {
            this.form.subqueryBreakBeforeCloseCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.subqueryBreakAfterCloseCheck) {
            this.form.subqueryBreakAfterCloseCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.valuesBreakBeforeOpenCheck) {
            this.form.valuesBreakBeforeOpenCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.valuesBreakAfterOpenCheck) {
            this.form.valuesBreakAfterOpenCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.valuesBreakBeforeCloseCheck) {
            this.form.valuesBreakBeforeCloseCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.valuesBreakAfterCloseCheck) {
            this.form.valuesBreakAfterCloseCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.parametersBreakBeforeOpenCheck) {
            this.form.parametersBreakBeforeOpenCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.parametersBreakAfterOpenCheck) {
            this.form.parametersBreakAfterOpenCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.parametersBreakBeforeCloseCheck) {
            this.form.parametersBreakBeforeCloseCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.listBreakBeforeOpenCheck) {
            this.form.listBreakBeforeOpenCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.listBreakAfterOpenCheck) {
            this.form.listBreakAfterOpenCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.listBreakBeforeCloseCheck) {
            this.form.listBreakBeforeCloseCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.listBreakAfterCloseCheck) {
            this.form.listBreakAfterCloseCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.sqlConditionBreakBeforeOpenCheck) {
            this.form.sqlConditionBreakBeforeOpenCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.sqlConditionBreakBeforeCloseCheck) {
            this.form.sqlConditionBreakBeforeCloseCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.sqlConditionBreakAfterCloseCheck) {
            this.form.sqlConditionBreakAfterCloseCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.codeConditionBreakBeforeOpenCheck) {
            this.form.codeConditionBreakBeforeOpenCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.codeConditionBreakAfterOpenCheck) {
            this.form.codeConditionBreakAfterOpenCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.codeConditionBreakBeforeCloseCheck) {
            this.form.codeConditionBreakBeforeCloseCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.codeConditionBreakAfterCloseCheck) {
            this.form.codeConditionBreakAfterCloseCheckActionPerformed(event);
        }
        else if(event.getSource() == this.form.commasPerLineField) {
            this.form.commasPerLineFieldActionPerformed(event);
        }
        else if(event.getSource() == this.form.commasPerLine1Radio) {
            this.form.commasPerLine1RadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.commasPerLine2Radio) {
            this.form.commasPerLine2RadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.commasPerLine3Radio) {
            this.form.commasPerLine3RadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.commasPerLine4Radio) {
            this.form.commasPerLine4RadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.commasPerLine5Radio) {
            this.form.commasPerLine5RadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.commasPerLine10Radio) {
            this.form.commasPerLine10RadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.inlistItemsField) {
            this.form.inlistItemsFieldActionPerformed(event);
        }
        else if(event.getSource() == this.form.inlistItems1Radio) {
            this.form.inlistItems1RadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.inlistItems2Radio) {
            this.form.inlistItems2RadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.inlistItems3Radio) {
            this.form.inlistItems3RadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.inlistItems5Radio) {
            this.form.inlistItems5RadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.inlistItems10Radio) {
            this.form.inlistItems10RadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.inlistItems20Radio) {
            this.form.inlistItems20RadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.lineWidth40Radio) {
            this.form.lineWidth40RadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.lineWidth60Radio) {
            this.form.lineWidth60RadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.lineWidth80Radio) {
            this.form.lineWidth80RadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.lineWidth100Radio) {
            this.form.lineWidth100RadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.lineWidth120Radio) {
            this.form.lineWidth120RadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.lineWidth160Radio) {
            this.form.lineWidth160RadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.maxLineLengthField) {
            this.form.maxLineLengthFieldActionPerformed(event);
        }
        else if(event.getSource() == this.form.maxLineLength80Radio) {
            this.form.maxLineLength80RadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.maxLineLength100Radio) {
            this.form.maxLineLength100RadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.maxLineLength120Radio) {
            this.form.maxLineLength120RadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.maxLineLength132Radio) {
            this.form.maxLineLength132RadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.maxLineLength200Radio) {
            this.form.maxLineLength200RadioActionPerformed(event);
        }
        else if(event.getSource() == this.form.maxLineLength9999Radio) {
            this.form.maxLineLength9999RadioActionPerformed(event);
        }
    }

    /**
     * Empty because ComponentListener requires it. A hidden component triggers no form handler.
     */
    public final void componentHidden(ComponentEvent event) {
    }

    public final void componentMoved(ComponentEvent event) {
        // Only outputTabs has a handler. Moves of any other component this router listens to
        // are ignored.
        if(event.getSource() == this.form.outputTabs) {
            this.form.outputTabsComponentMoved(event);
        }
    }

    /**
     * Empty: resizes of any component, including outputTabs, are not forwarded. Only
     * componentMoved dispatches.
     */
    public final void componentResized(ComponentEvent event) {
    }

    /**
     * Empty: showing a component triggers nothing here.
     */
    public final void componentShown(ComponentEvent event) {
    }

    /**
     * ItemEvent fires when a selectable component changes state, for both selection and
     * deselection. Each handler therefore sees both transitions and must read the new state from
     * the event itself. Unlike ActionEvent, ItemEvent does not fire when a click leaves the state
     * unchanged. Dispatch is the same first-match identity chain as actionPerformed.
     */
    public final void itemStateChanged(ItemEvent event) {
        // The five letter-case checks are upperCaseKeywords, lowerCaseKeywords,
        // upperKeywordsLowerOthers, upperCaseAll and lowerCaseAll. They are interleaved with other
        // checks in this chain, and each goes to its own handler; the router enforces nothing
        // between them.
        if(event.getSource() == this.form.upperCaseKeywordsCheck) {
            this.form.upperCaseKeywordsCheckItemStateChanged(event);
        }
        else if(event.getSource() == this.form.unformattedZonesCheck) {
            this.form.unformattedZonesCheckItemStateChanged(event);
        }
        else if(event.getSource() == this.form.rightAlignCaseCheck) {
            this.form.rightAlignCaseCheckItemStateChanged(event);
        }
        else if(event.getSource() == this.form.pushAliasesCheck) {
            this.form.pushAliasesCheckItemStateChanged(event);
        }
        else if(event.getSource() == this.form.lowerCaseKeywordsCheck) {
            this.form.lowerCaseKeywordsCheckItemStateChanged(event);
        }
        else if(event.getSource() == this.form.upperKeywordsLowerOthersCheck) {
            this.form.upperKeywordsLowerOthersCheckItemStateChanged(event);
        }
        else if(event.getSource() == this.form.upperCaseAllCheck) {
            this.form.upperCaseAllCheckItemStateChanged(event);
        }
        else if(event.getSource() == this.form.lowerCaseAllCheck) {
            this.form.lowerCaseAllCheckItemStateChanged(event);
        }
        else if(event.getSource() == this.form.removeCommentsCheck) {
            // The comment-handling checks (remove, line-to-block, new line, break around block,
            // format block) are all routed here on state change rather than on action.
            this.form.removeCommentsCheckItemStateChanged(event);
        }
        else if(event.getSource() == this.form.lineToBlockCommentsCheck) {
            this.form.lineToBlockCommentsCheckItemStateChanged(event);
        }
        else if(event.getSource() == this.form.lineCommentNewLineCheck) {
            this.form.lineCommentNewLineCheckItemStateChanged(event);
        }
        else if(event.getSource() == this.form.breakAroundBlockCommentsCheck) {
            this.form.breakAroundBlockCommentsCheckItemStateChanged(event);
        }
        else if(event.getSource() == this.form.formatBlockCommentsCheck) {
            this.form.formatBlockCommentsCheckItemStateChanged(event);
        }
        else if(event.getSource() == this.form.backslashEscapesCheck) {
            // backslashEscapesCheck and the two bind-variable checks are routed on state change,
            // so a programmatic setSelected that changes state also reaches their handlers.
            this.form.backslashEscapesCheckItemStateChanged(event);
        }
        else if(event.getSource() == this.form.replaceBindsCheck) {
            this.form.replaceBindsCheckItemStateChanged(event);
        }
        else if(event.getSource() == this.form.commentBindsCheck) {
            this.form.commentBindsCheckItemStateChanged(event);
        }
        else if(event.getSource() == this.form.lineNumbersCheck) {
            // lineNumbersCheck, indentWithTabsCheck and indentBarsCheck are routed on state change
            // only.
            this.form.lineNumbersCheckItemStateChanged(event);
        }
        else if(event.getSource() == this.form.indentWithTabsCheck) {
            this.form.indentWithTabsCheckItemStateChanged(event);
        }
        else if(event.getSource() == this.form.indentBarsCheck) {
            this.form.indentBarsCheckItemStateChanged(event);
        }
        else if(event.getSource() == this.form.threeTokensALineCheck) {
            this.form.threeTokensALineCheckItemStateChanged(event);
        }
        else if(event.getSource() == this.form.oneLineCheck) {
            this.form.oneLineCheckItemStateChanged(event);
        }
        else if(event.getSource() == this.form.noRightAlignAndOrCheck) {
            this.form.noRightAlignAndOrCheckItemStateChanged(event);
        }
        else if(event.getSource() == this.form.keywordsByLineIndentCheck) {
            this.form.keywordsByLineIndentCheckItemStateChanged(event);
        }
        else if(event.getSource() == this.form.subqueryDmlIndentCheck) {
            this.form.subqueryDmlIndentCheckItemStateChanged(event);
        }
        else if(event.getSource() == this.form.showWarningsCheck) {
            // The last item branch. Item events from any other component are ignored.
            this.form.showWarningsCheckItemStateChanged(event);
        }
    }

    /**
     * Empty: no component is handled on key press. Work happens on typed and released events.
     */
    public final void keyPressed(KeyEvent event) {
    }

    /**
     * For a character key on a field, AWT delivers pressed, then typed, then released. Here that
     * means the keyTyped handler runs before the keyReleased handler for the same keystroke.
     */
    public final void keyReleased(KeyEvent event) {
        // indentStepField and lineWidthField also appear in keyTyped, so one keystroke on either
        // reaches two different handlers. input gets only the release.
        if(event.getSource() == this.form.input) {
            this.form.inputKeyReleased(event);
        }
        else if(event.getSource() == this.form.indentStepField) {
            this.form.indentStepFieldKeyReleased(event);
        }
        else if(event.getSource() == this.form.lineWidthField) {
            this.form.lineWidthFieldKeyReleased(event);
        }
    }

    /**
     * keyTyped fires only for keys that produce a character. Arrow keys, Delete and similar keys
     * reach indentStepField and lineWidthField through keyReleased alone, never through this
     * method.
     */
    public final void keyTyped(KeyEvent event) {
        if(event.getSource() == this.form.indentStepField) {
            this.form.indentStepFieldKeyTyped(event);
        }
        else if(event.getSource() == this.form.lineWidthField) {
            this.form.lineWidthFieldKeyTyped(event);
        }
    }

    /**
     * mouseClicked fires after a press and release at the same spot. output and analysis reach
     * their handlers only through the mouse; they have no key or action branch here.
     */
    public final void mouseClicked(MouseEvent event) {
        if(event.getSource() == this.form.output) {
            this.form.outputMouseClicked(event);
        }
        else if(event.getSource() == this.form.analysis) {
            this.form.analysisMouseClicked(event);
        }
        else if(event.getSource() == this.form.lineWidthField) {
            // lineWidthField is also routed in keyReleased and keyTyped. Its mouse handler is
            // separate from both key handlers.
            this.form.lineWidthFieldMouseClicked(event);
        }
    }

    /**
     * Empty: hover enter is not forwarded.
     */
    public final void mouseEntered(MouseEvent event) {
    }

    /**
     * Empty: hover exit is not forwarded.
     */
    public final void mouseExited(MouseEvent event) {
    }

    /**
     * Empty: presses are ignored. Clicks are handled in mouseClicked instead.
     */
    public final void mousePressed(MouseEvent event) {
    }

    /**
     * Empty: releases are ignored as well.
     */
    public final void mouseReleased(MouseEvent event) {
    }

    /**
     * Swing sends ancestorAdded when the source or one of its ancestors becomes visible, either by
     * being made visible or by being added to a visible hierarchy. The event can therefore arrive
     * more than once over the component's life, for example each time a containing tab or window
     * is shown again.
     */
    public final void ancestorAdded(AncestorEvent event) {
        // Only inputScrollPane is routed. Ancestor events from any other component this router is
        // registered on are ignored.
        if(event.getSource() == this.form.inputScrollPane) {
            this.form.inputScrollPaneAncestorAdded(event);
        }
    }

    /**
     * Empty: ancestor moves are not forwarded.
     */
    public final void ancestorMoved(AncestorEvent event) {
    }

    /**
     * Empty: removal from the visible hierarchy triggers no handler.
     */
    public final void ancestorRemoved(AncestorEvent event) {
    }
}
