#!/usr/bin/env python3
"""Builds the translation database asset (table data(lang, key, value)) from src/main/translations.tsv.

Usage: translate-db.py <translations.tsv> <out/translate.db>
The TSV's header names the columns: key, then one language code a column.
"""
import csv
import os
import sqlite3
import sys

src, out = sys.argv[1], sys.argv[2]
os.makedirs(os.path.dirname(out), exist_ok=True)
if os.path.exists(out):
    os.remove(out)
with open(src, encoding="utf-8", newline="") as f:
    rows = list(csv.reader(f, delimiter="\t", quoting=csv.QUOTE_NONE))
langs = rows[0][1:]
db = sqlite3.connect(out)
db.execute("CREATE TABLE [data] ([lang] TEXT NOT NULL, [key] TEXT NOT NULL, [value] TEXT, PRIMARY KEY ([lang], [key]))")
for row in rows[1:]:
    if not row or not row[0].strip():
        continue
    if len(row) != len(langs) + 1:
        sys.exit("translations.tsv: key %s has %d columns, expected %d" % (row[0], len(row), len(langs) + 1))
    if db.execute("SELECT 1 FROM [data] WHERE [key] = ?", (row[0],)).fetchone():
        sys.exit("translations.tsv: key %s is there twice" % row[0])
    for lang, value in zip(langs, row[1:]):
        db.execute("INSERT OR REPLACE INTO [data] VALUES (?, ?, ?)", (lang, row[0], value))
db.execute("PRAGMA user_version = 1")
db.commit()
db.close()
